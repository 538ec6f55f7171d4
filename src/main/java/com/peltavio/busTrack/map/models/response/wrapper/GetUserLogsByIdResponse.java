/*
 * Gson-decoded reply to a user-log lookup: a status flag, a server message and the list of
 * GetUserLogsByIdModel entries read from ResponseObject.
 */
package com.peltavio.busTrack.map.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.map.models.response.core.GetUserLogsByIdModel;

import java.util.List;

public class GetUserLogsByIdResponse {
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * ResponseObject is decoded here as a JSON array and returned to callers as decoded, so an
     * absent key gives null and an empty array gives an empty list.
     */
    @SerializedName("ResponseObject")
    @Expose
    private List<GetUserLogsByIdModel> notificationsList;

    public List<GetUserLogsByIdModel> getNotificationsList() {
        return notificationsList;
    }

    public void setNotificationsList(List<GetUserLogsByIdModel> notificationsList) {
        this.notificationsList = notificationsList;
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
