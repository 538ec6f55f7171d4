/*
 * Gson-decoded reply to a location lookup by trip id. It holds a status flag, a server message and
 * one GetLocationsByTripIdModel read from ResponseObject, which callers pass on only when the flag
 * is set.
 */
package com.peltavio.busTrack.map.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.map.models.response.core.GetLocationsByTripIdModel;

public class GetLocationsByTripIdRs {

    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * The getter name getGetLocationByTripIdModel follows this field's name, while the JSON key
     * Gson fills it from stays ResponseObject.
     */
    @SerializedName("ResponseObject")
    @Expose
    private GetLocationsByTripIdModel getLocationByTripIdModel;

    public GetLocationsByTripIdModel getGetLocationByTripIdModel() {
        return getLocationByTripIdModel;
    }

    public void setGetLocationByTripIdModel(GetLocationsByTripIdModel getLocationByTripIdModel) {
        this.getLocationByTripIdModel = getLocationByTripIdModel;
    }

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean isOk) {
        IsOk = isOk;
    }


    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
