/*
 * Envelope that carries a FinalMarkSheet along with a success flag, a status code and a message.
 */
package com.peltavio.marksModule.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.marksModule.models.response.intermediate.FinalMarkSheet;

public class MarksResponse {

    /**
     * Keys here start with a capital letter. Gson matches names exactly, so a body using the
     * lowercase isOk, status, message or responseObject keys leaves these fields at false, 0 and
     * null.
     */
    @SerializedName("IsOk")
    @Expose
    private boolean isOk;

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Null when ResponseObject is missing, even if IsOk is true.
     */
    @SerializedName("ResponseObject")
    @Expose
    private FinalMarkSheet finalMarkSheet;


    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FinalMarkSheet getFinalMarkSheet() {
        return finalMarkSheet;
    }

    public void setFinalMarkSheet(FinalMarkSheet finalMarkSheet) {
        this.finalMarkSheet = finalMarkSheet;
    }

}
