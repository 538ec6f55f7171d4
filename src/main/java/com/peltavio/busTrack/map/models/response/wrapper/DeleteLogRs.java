/*
 * Gson-decoded reply to a log-delete request. IsOk tells whether the server accepted it, and
 * Message carries the server's text, which the caller shows on both the success and the error
 * path.
 */
package com.peltavio.busTrack.map.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteLogRs {
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;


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
