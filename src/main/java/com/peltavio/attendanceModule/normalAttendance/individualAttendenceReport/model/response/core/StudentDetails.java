/*
 * Describes one row of the report's detail list as Gson decodes it, keyed by the @SerializedName
 * strings. Date, check-in time, period and status stay as raw strings with no parsing or
 * validation, so any formatting or comparison is left to the caller.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentDetails {
    /**
     * Null whenever the reply carries no "absentReason".
     */
    @SerializedName("absentReason")
    @Expose
    private String absentReason;
    @SerializedName("attendanceDate")
    @Expose
    private String attendanceDate;
    @SerializedName("checkIn")
    @Expose
    private String checkIn;
    @SerializedName("periodName")
    @Expose
    private String periodName;
    @SerializedName("presentStatus")
    @Expose
    private String presentStatus;
    /**
     * A primitive int, so a missing "studentId" key decodes as 0 rather than null, and a value
     * beyond int range fails to decode.
     */
    @SerializedName("studentId")
    @Expose
    private int studentId;

    public String getAbsentReason() {
        return absentReason;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPresentStatus() {
        return presentStatus;
    }

    public void setPresentStatus(String presentStatus) {
        this.presentStatus = presentStatus;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }
}
