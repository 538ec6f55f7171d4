/*
 * Holds the server's join-group reply as parsed by Gson. It carries an IsOk flag, a Message, and a
 * ResponseObject array of JoinGroupModel entries, each exposed through a getter and setter.
 */
package com.peltavio.busTrack.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinGroupRs {
    /**
     * A primitive boolean, so a reply without IsOk reads as false.
     */
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * ResponseObject is parsed as an array; Gson leaves it null when the key is absent.
     */
    @SerializedName("ResponseObject")
    @Expose
    private JoinGroupModel[] joinGroupModel;

    public JoinGroupModel[] getJoinGroupModel() {
        return joinGroupModel;
    }

    public void setJoinGroupModel(JoinGroupModel[] joinGroupModel) {
        this.joinGroupModel = joinGroupModel;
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

    public void setOk(boolean ok) {
        IsOk = ok;
    }
}
