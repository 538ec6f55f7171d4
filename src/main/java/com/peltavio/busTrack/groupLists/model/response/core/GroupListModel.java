package com.peltavio.busTrack.groupLists.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One group of the person: its name, the person's part in it ("Admin", "Driver" or "Parent"),
 * and its trip (TripStatus 1 while a trip runs, with that trip's id).
 */
public class GroupListModel {

    @SerializedName("GroupId")
    @Expose
    private String GroupId;
    @SerializedName("GroupName")
    @Expose
    private String GroupName;
    @SerializedName("PersonType")
    @Expose
    private String PersonType;
    @SerializedName("TripStatus")
    @Expose
    private int TripStatus;
    @SerializedName("TripId")
    @Expose
    private String TripId;

    public String getGroupId() {
        return GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getPersonType() {
        return PersonType;
    }

    public int getTripStatus() {
        return TripStatus;
    }

    public String getTripId() {
        return TripId;
    }
}
