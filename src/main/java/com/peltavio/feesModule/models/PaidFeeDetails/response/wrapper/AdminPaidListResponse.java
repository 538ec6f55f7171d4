/*
 * Gson model for the admin paid-fee reply: a success flag, a message and a list of
 * PaidFeeListResponse entries under the JSON key Response.
 */
package com.peltavio.feesModule.models.PaidFeeDetails.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.feesModule.models.PaidFeeDetails.response.core.PaidFeeListResponse;

import java.io.Serializable;
import java.util.List;

public class AdminPaidListResponse implements Serializable{

    /**
     * Boxed Boolean, so it stays null if IsOk is absent, and getOk() must be null-checked before
     * unboxing.
     */
    @SerializedName("IsOk")
    @Expose
    private Boolean isOk;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * The list is null until Gson fills it or setResponse is called; a reply without Response
     * leaves it null rather than empty, so check it before iterating.
     */
    @SerializedName("Response")
    @Expose
    private List<PaidFeeListResponse> response = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getOk() {
        return isOk;
    }

    public void setOk(Boolean isOk) {
        this.isOk = isOk;
    }

    public List<PaidFeeListResponse> getResponse() {
        return response;
    }

    public void setResponse(List<PaidFeeListResponse> response) {
        this.response = response;
    }
}
