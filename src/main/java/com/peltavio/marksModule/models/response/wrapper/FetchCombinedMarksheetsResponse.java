/*
 * Envelope for a response that carries several combined marksheet rows: a success flag, a status
 * code, a message and the rows themselves under the lowercase key responseObject.
 */
package com.peltavio.marksModule.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.marksModule.models.response.core.CombinedMarksheetDetail;

public class FetchCombinedMarksheetsResponse {
    @SerializedName("isOk")
    @Expose
    private boolean isOk;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Gson fills this from a JSON array. When the key is missing or null it stays null, so callers
     * must check it before iterating.
     */
    @SerializedName("responseObject")
    @Expose
    private CombinedMarksheetDetail[] combinedMarksheetDetails;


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

    public CombinedMarksheetDetail[] getCombinedMarksheetDetails() {
        return combinedMarksheetDetails;
    }

    public void setCombinedMarksheetDetails(CombinedMarksheetDetail[] combinedMarksheetDetails) {
        this.combinedMarksheetDetails = combinedMarksheetDetails;
    }

}
