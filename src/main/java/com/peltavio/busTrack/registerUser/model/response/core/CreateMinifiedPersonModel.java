/*
 * Gson model of the signed-in user's person record. Its permissions come as int flags rather than
 * booleans, so callers compare them against 1.
 */
package com.peltavio.busTrack.registerUser.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The person that the bus-tracking service keeps for the signed-in user: its id, its person type
 * ("4" for a group admin, "6" for a parent) and what it may do (1 allowed, 0 not).
 */
public class CreateMinifiedPersonModel {

    @SerializedName("Id")
    @Expose
    private String Id;
    /**
     * Kept as a string, so compare it with "4" or "6", not with numbers.
     */
    @SerializedName("PersonType")
    @Expose
    private String PersonType;
    /**
     * This and each permission below is an int flag where 1 means allowed and 0 means not. A key
     * missing from the JSON leaves the field at 0, so the permission reads as not allowed.
     */
    @SerializedName("SubscribeBusStops")
    @Expose
    private int SubscribeBusStops;
    @SerializedName("SetProximityDistance")
    @Expose
    private int SetProximityDistance;
    @SerializedName("ViewMaps")
    @Expose
    private int ViewMaps;
    @SerializedName("CallDriver")
    @Expose
    private int CallDriver;
    @SerializedName("MessageDriver")
    @Expose
    private int MessageDriver;
    @SerializedName("CallAdmin")
    @Expose
    private int CallAdmin;
    @SerializedName("ViewMembers")
    @Expose
    private int ViewMembers;

    /**
     * The id exactly as the service sends it, as a string.
     */
    public String getId() {
        return Id;
    }

    public String getPersonType() {
        return PersonType;
    }

    public int getSubscribeBusStops() {
        return SubscribeBusStops;
    }

    public int getSetProximityDistance() {
        return SetProximityDistance;
    }

    public int getViewMaps() {
        return ViewMaps;
    }

    public int getCallDriver() {
        return CallDriver;
    }

    public int getMessageDriver() {
        return MessageDriver;
    }

    public int getCallAdmin() {
        return CallAdmin;
    }

    public int getViewMembers() {
        return ViewMembers;
    }
}
