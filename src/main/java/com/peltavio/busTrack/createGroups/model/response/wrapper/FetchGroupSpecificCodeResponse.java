/*
 * Gson maps the capitalized keys IsOk, Message and ResponseObject of the bus-tracking replies onto
 * these fields. When ResponseObject is absent, getFetchGroupSpecificCode() returns null, and a
 * missing IsOk reads as false.
 */
package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.createGroups.model.response.core.FetchGroupSpecificCode;

/**
 * Reply with a group's join codes.
 */
public class FetchGroupSpecificCodeResponse {

    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("ResponseObject")
    @Expose
    private FetchGroupSpecificCode fetchGroupSpecificCode;

    public boolean isOk() {
        return IsOk;
    }

    public String getMessage() {
        return Message;
    }

    public FetchGroupSpecificCode getFetchGroupSpecificCode() {
        return fetchGroupSpecificCode;
    }
}
