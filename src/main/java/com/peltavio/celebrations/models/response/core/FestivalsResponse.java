/*
 * Holds the "today" and "upcoming" festival lists, each made of FestivalDetails. Each getter
 * returns a new empty list when its key was absent, so loops over either list need no null check.
 */
package com.peltavio.celebrations.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FestivalsResponse implements Serializable {

    @Expose
    @SerializedName("today")
    private List<FestivalDetails> festivalsToday;

    @Expose
    @SerializedName("upcoming")
    private List<FestivalDetails> upcomingFestivals;

    public List<FestivalDetails> festivalsToday() {
        return festivalsToday == null ? new ArrayList<>() : festivalsToday;
    }

    public List<FestivalDetails> upcomingFestivals() {
        return upcomingFestivals == null ? new ArrayList<>() : upcomingFestivals;
    }
}
