/*
 * Envelope for a response carrying one full marksheet: a success flag, a status code, a message
 * and a single FullMarksheetDetail under the lowercase key responseObject. It uses the same key
 * set as the combined marksheets response.
 */
package com.peltavio.marksModule.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.marksModule.models.response.core.FullMarksheetDetail;

public class FullMarksheetResponse {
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
     * A single object here, not an array. It is null when responseObject is absent or JSON null,
     * so check both isOk and null before use.
     */
    @SerializedName("responseObject")
    @Expose
    private FullMarksheetDetail fullMarksheetDetail;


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

    public FullMarksheetDetail getFullMarksheetDetail() {
        return fullMarksheetDetail;
    }

    public void setFullMarksheetDetail(FullMarksheetDetail fullMarksheetDetail) {
        this.fullMarksheetDetail = fullMarksheetDetail;
    }
}
