package com.peltavio.busTrack.map.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notification that the bus-tracking service logged for a person of a group.
 */
public class GetUserLogsByIdModel {

    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("CreatedOn")
    @Expose
    private String CreatedOn;

    public String getMessage() {
        return Message;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }
}
