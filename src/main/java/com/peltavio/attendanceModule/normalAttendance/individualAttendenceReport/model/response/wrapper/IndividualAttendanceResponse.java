/*
 * Wraps a report reply. isOk tells the caller whether responseObject holds a usable report or
 * message holds an explanation, with statusCode carried alongside.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.IndividualAttendance;

public class IndividualAttendanceResponse {
    /**
     * The getter is isOk() and the setter is setOk(), while Gson reads and writes the field
     * directly under the key "isOk".
     */
    @SerializedName("isOk")
    @Expose
    private boolean isOk;
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key "responseObject" maps to this differently named field; the key comes from the
     * annotation, not the field name.
     */
    @SerializedName("responseObject")
    @Expose
    private IndividualAttendance individualAttendance;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IndividualAttendance getIndividualAttendance() {
        return individualAttendance;
    }

    public void setIndividualAttendance(IndividualAttendance individualAttendance) {
        this.individualAttendance = individualAttendance;
    }
}
