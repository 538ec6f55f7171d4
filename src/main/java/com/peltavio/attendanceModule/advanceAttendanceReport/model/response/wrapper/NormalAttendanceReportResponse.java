/*
 * Maps the JSON envelope returned for the normal attendance report, read through Gson annotations.
 * It carries a success flag, a status code, a message and the report rows. The rows reuse the
 * AdvanceAttendanceReport item type.
 */
package com.peltavio.attendanceModule.advanceAttendanceReport.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core.AdvanceAttendanceReport;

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
     * Gson matches this field on the key responseObject, not on the field name, so the field can
     * be renamed freely but changing this key string stops the rows from being read.
     */
    @SerializedName("responseObject")
    @Expose
    private List<AdvanceAttendanceReport> normalAttendanceReportList ;

    /**
     * The accessors drop the is prefix, so bean-style tools see this as a property named ok rather
     * than isOk.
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

    public List<AdvanceAttendanceReport> getNormalAttendanceReportList() {
        return normalAttendanceReportList;
    }

    public void setNormalAttendanceReportList(List<AdvanceAttendanceReport> normalAttendanceReportList) {
        this.normalAttendanceReportList = normalAttendanceReportList;
    }
}
