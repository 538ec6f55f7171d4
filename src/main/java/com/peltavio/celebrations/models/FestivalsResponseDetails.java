/*
 * Holds the two festival lists from a reply, under the JSON keys "today" and "upcoming". Each
 * entry is a nested festival record. The getters and the nested class return empty values instead
 * of null, so callers can iterate or display without null checks.
 */
package com.peltavio.celebrations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FestivalsResponseDetails implements Serializable {

    @Expose
    @SerializedName("today")
    private List<FestivalDetails> festivalsToday;

    @Expose
    @SerializedName("upcoming")
    private List<FestivalDetails> upcomingFestivals;

    /**
     * When the key was absent, this returns a new empty list each call, so anything added to it is
     * not kept.
     */
    public List<FestivalDetails> festivalsToday() {
        return festivalsToday == null ? new ArrayList<>() : festivalsToday;
    }

    public List<FestivalDetails> upcomingFestivals() {
        return upcomingFestivals == null ? new ArrayList<>() : upcomingFestivals;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing FestivalsResponseDetails.
     */
    public class FestivalDetails implements Serializable {
        private String name;
        private List<String> images;
        private String startDate;
        /**
         * The JSON key "text" fills message. The other fields are matched by their own field
         * names.
         */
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

        /**
         * Kept as a string, so no arithmetic is done on the remaining days here; absent gives "".
         */
        public String getDaysRemaining() {
            return daysRemaining == null ? "" : daysRemaining;
        }
    }
}
