/*
 * Holds one festival entry with name, start date, image list, message (JSON key "text") and days
 * remaining. Every getter turns a missing value into "" or a new empty list, so callers never see
 * null. An empty list returned this way is a fresh object, so changes to it are not stored.
 */
package com.peltavio.celebrations.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FestivalDetails implements Serializable {
    private String name;
    private List<String> images;
    private String startDate;
    @Expose
    @SerializedName("text")
    private String message;
    private String daysRemaining;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public List<String> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getDaysRemaining() {
        return daysRemaining == null ? "" : daysRemaining;
    }
}
