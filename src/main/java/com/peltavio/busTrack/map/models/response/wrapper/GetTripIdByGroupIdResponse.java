/*
 * Gson-decoded reply to a trip-id lookup by group id, holding a status flag, a server message and
 * a GetTripIdByGroupIdModel read from ResponseObject.
 */
package com.peltavio.busTrack.map.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.map.models.response.core.GetTripIdByGroupIdModel;

public class GetTripIdByGroupIdResponse {
    /**
     * IsOk is a primitive boolean, so it reads false when the key is missing, while Message and
     * ResponseObject stay null in that case.
     */
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("ResponseObject")
    @Expose
    private GetTripIdByGroupIdModel ResponseObject;

    public GetTripIdByGroupIdModel getResponseObject() {
        return ResponseObject;
    }

    public void setResponseObject(GetTripIdByGroupIdModel responseObject) {
        ResponseObject = responseObject;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean isOk) {
        IsOk = isOk;
    }
}
