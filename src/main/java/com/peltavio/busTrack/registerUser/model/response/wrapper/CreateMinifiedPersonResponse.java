/*
 * Wraps the server's reply to creating a minimal person profile. Gson fills an IsOk flag, a
 * Message and a single CreateMinifiedPersonModel read from ResponseObject.
 */
package com.peltavio.busTrack.registerUser.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.registerUser.model.response.core.CreateMinifiedPersonModel;

public class CreateMinifiedPersonResponse {
    /**
     * A primitive boolean, so a reply without IsOk reads as false, which the profile API call
     * treats as failure.
     */
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    /**
     * A single object, not an array; it stays null when ResponseObject is absent.
     */
    @SerializedName("ResponseObject")
    @Expose
    private CreateMinifiedPersonModel createMinifiedPersonModel;

    public CreateMinifiedPersonModel getCreateMinifiedPersonModel() {
        return createMinifiedPersonModel;
    }

    public void setCreateMinifiedPersonModel(CreateMinifiedPersonModel createMinifiedPersonModel) {
        this.createMinifiedPersonModel = createMinifiedPersonModel;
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
