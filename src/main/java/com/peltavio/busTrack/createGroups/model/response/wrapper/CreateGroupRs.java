/*
 * Wraps the server's reply to a group creation request: a message and an IsOk flag, which
 * CallBusListApi.createGroup reads to choose its success or error callback.
 */
package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateGroupRs {

    @SerializedName("Message")
    @Expose
    private String Message;

    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }
}
