package com.peltavio.adminApproval.MessageApproval.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain reply of a call that answers only whether it worked: the school's server sends isOk
 * and message, the bus-tracking service IsOk and Message.
 */
public class DefaultResponse {

    @Expose
    @SerializedName(value = "isOk", alternate = "IsOk")
    private boolean isOk;

    @Expose
    @SerializedName(value = "message", alternate = "Message")
    private String message;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }
}
