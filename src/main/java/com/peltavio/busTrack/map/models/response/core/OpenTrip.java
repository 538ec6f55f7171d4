/*
 * Gson model of a group's running trip. The coordinates stay strings, and ParentMapFragment passes
 * them on unparsed.
 */
package com.peltavio.busTrack.map.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group's running trip and where its bus was last reported.
 */
public class OpenTrip {

    /**
     * ParentMapFragment saves this in the preferences as the value under the group id.
     */
    @SerializedName("TripId")
    @Expose
    private String TripId;
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    public String getTripId() {
        return TripId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }
}
