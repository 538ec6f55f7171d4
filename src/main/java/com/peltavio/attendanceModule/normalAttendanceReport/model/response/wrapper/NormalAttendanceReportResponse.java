/*
 * Gson model for the envelope of the attendance report response: a success flag, a status code, a
 * message and the report rows. Each field carries @Expose, so all four are mapped even when Gson
 * is built to skip fields without that annotation. Each field is read from the JSON key named in
 * its @SerializedName, and the key responseObject fills the report list.
 */
package com.peltavio.attendanceModule.normalAttendanceReport.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.attendanceModule.normalAttendanceReport.model.response.core.NormalAttendanceReport;

import java.util.List;

public class NormalAttendanceReportResponse {

    @SerializedName("isOk")
    @Expose
    private Boolean isOk;

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the JSON has no responseObject key, so callers check for both null and an
     * empty list before using it.
     */
    @SerializedName("responseObject")
    @Expose
    private List<NormalAttendanceReport> normalAttendanceReportList = null;

    /**
     * The accessor pair is named getOk/setOk rather than after the field isOk. It returns a boxed
     * Boolean, which stays null if the isOk key is absent from the JSON.
     */
    public Boolean getOk() {
        return isOk;
    }

    public void setOk(Boolean ok) {
        isOk = ok;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NormalAttendanceReport> getNormalAttendanceReportList() {
        return normalAttendanceReportList;
    }

    public void setNormalAttendanceReportList(List<NormalAttendanceReport> normalAttendanceReportList) {
        this.normalAttendanceReportList = normalAttendanceReportList;
    }
}
