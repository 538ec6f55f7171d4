/*
 * Gson wrapper for an admin due-list reply: the Response array becomes a list of detail rows, and
 * IsOk becomes a success flag.
 */
package com.peltavio.feesModule.models.DueFeesDetails.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;

import java.io.Serializable;
import java.util.List;

public class AdminDueListResponse implements Serializable {

    /**
     * Stays null when the reply lacks Response, so callers must check it before iterating.
     */
    @SerializedName("Response")
    @Expose
    private List<AdminDueListResponseDetails> response = null;
    /**
     * A boxed Boolean, so a missing IsOk yields null, and unboxing it in a condition throws
     * NullPointerException.
     */
    @SerializedName("IsOk")
    @Expose
    private Boolean isOk;

    /**
     * @return The response
     */
    public List<AdminDueListResponseDetails> getResponse() {
        return response;
    }

    /**
     * @param response The Response
     */
    public void setResponse(List<AdminDueListResponseDetails> response) {
        this.response = response;
    }

    /**
     * @return The isOk
     */
    public Boolean getOk() {
        return isOk;
    }

    /**
     * @param isOk The IsOk
     */
    public void setOk(Boolean isOk) {
        this.isOk = isOk;
    }

}
