/*
 * Gson envelope for the student due-fee reply, holding a success flag, a message and a list of
 * StudentDueFeeResponseDetails entries under Response.
 */
package com.peltavio.feesModule.models.StudentDueFeeDetails.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.core.StudentDueFeeResponseDetails;

import java.io.Serializable;
import java.util.List;

public class StudentDueFeeDetailsResponse implements Serializable {

    /**
     * Boxed Boolean, so it stays null when IsOk is missing, and unboxing getOk() would then throw.
     */
    @SerializedName("IsOk")
    @Expose
    private Boolean isOk;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Stays null, not empty, when the reply has no Response key, so callers must null-check it
     * before iterating.
     */
    @SerializedName("Response")
    @Expose
    private List<StudentDueFeeResponseDetails> response = null;

    public Boolean getOk() {
        return isOk;
    }

    public void setOk(Boolean isOk) {
        this.isOk = isOk;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<StudentDueFeeResponseDetails> getResponse() {
        return response;
    }

    public void setResponse(List<StudentDueFeeResponseDetails> response) {
        this.response = response;
    }
}
