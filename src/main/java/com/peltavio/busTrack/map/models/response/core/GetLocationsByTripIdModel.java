/*
 * Holds one trip record that Gson decodes from the ResponseObject of a trip-location reply. Every
 * server value is kept as a String, coordinates included, so any numeric or boolean parsing is
 * left to the code that reads it. Each field has a plain getter and setter. One extra int field
 * holds a drawable resource id and is not tied to a response key.
 */
package com.peltavio.busTrack.map.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.R;

public class GetLocationsByTripIdModel {

    @SerializedName("TripId")
    @Expose
    private String TripId;
    @SerializedName("GroupId")
    @Expose
    private String GroupId;
    @SerializedName("SourceId")
    @Expose
    private String SourceId;
    @SerializedName("DestinationId")
    @Expose
    private String DestinationId;
    @SerializedName("StartTime")
    @Expose
    private String StartTime;
    @SerializedName("EndTime")
    @Expose
    private String EndTime;
    /**
     * Ended arrives as text rather than a boolean, so callers compare its value themselves; a
     * reply without the key leaves it null.
     */
    @SerializedName("Ended")
    @Expose
    private String Ended;
    @SerializedName("StartedBy")
    @Expose
    private String StartedBy;
    @SerializedName("EndedBy")
    @Expose
    private String EndedBy;
    @SerializedName("RouteId")
    @Expose
    private String RouteId;
    /**
     * Latitude and Longitude stay as Strings, so converting them to numbers is left to whoever
     * reads them, and that code must cope with null when a key is absent.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("InstitutionId")
    @Expose
    private String InstitutionId;
    /**
     * The lower-case Java names sid, agent and tripUser still bind to the capitalised keys Sid,
     * Agent and TripUser through their annotations.
     */
    @SerializedName("Sid")
    @Expose
    private String sid;
    @SerializedName("Agent")
    @Expose
    private String agent;

    @SerializedName("TripUser")
    @Expose
    private String tripUser;

    public String getTripUser() {
        return tripUser;
    }

    public void setTripUser(String tripUser) {
        this.tripUser = tripUser;
    }
    /**
     * This field has no Gson annotations, so no response key is mapped to it by annotation. It
     * starts as the icon drawable's resource id and changes only through setSetIcon.
     */
    private int setIcon = R.drawable.icon;

    public int getSetIcon() {
        return setIcon;
    }

    public void setSetIcon(int setIcon) {
        this.setIcon = setIcon;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTripId() {
        return TripId;
    }

    public void setTripId(String tripId) {
        TripId = tripId;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getDestinationId() {
        return DestinationId;
    }

    public void setDestinationId(String destinationId) {
        DestinationId = destinationId;
    }

    public String getEnded() {
        return Ended;
    }

    public void setEnded(String ended) {
        Ended = ended;
    }

    public String getStartedBy() {
        return StartedBy;
    }

    public void setStartedBy(String startedBy) {
        StartedBy = startedBy;
    }

    public String getEndedBy() {
        return EndedBy;
    }

    public void setEndedBy(String endedBy) {
        EndedBy = endedBy;
    }

    public String getInstitutionId() {
        return InstitutionId;
    }

    public void setInstitutionId(String institutionId) {
        InstitutionId = institutionId;
    }

    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String routeId) {
        RouteId = routeId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }
}
