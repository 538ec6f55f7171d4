/*
 * Carries a group id and a trip id that Gson reads from a reply's ResponseObject, both as Strings
 * bound to their capitalised JSON keys, with plain getters and setters.
 */
package com.peltavio.busTrack.map.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTripIdByGroupIdModel {
    @SerializedName("GroupId")
    @Expose
    private String GroupId;
    @SerializedName("TripId")
    @Expose
    private String TripId;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getTripId() {
        return TripId;
    }

    public void setTripId(String tripId) {
        TripId = tripId;
    }
}
