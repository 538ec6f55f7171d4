/*
 * Holds one attendance report decoded by Gson from the "responseObject" of a report reply: day
 * counts, percentages and a list of detail rows. Each field is bound to the JSON key in its
 * @SerializedName, so a Java field can be renamed freely, but changing an annotation string breaks
 * decoding. The class does no arithmetic. Totals and percentages arrive already computed and are
 * never checked against each other here.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndividualAttendance {
    @SerializedName("absentDays")
    @Expose
    private long absentDays;
    @SerializedName("lateDays")
    @Expose
    private long lateDays;
    @SerializedName("presentDays")
    @Expose
    private long presentDays;
    /**
     * Stays null when the reply has no "studentDetails" key, so callers of getStudentDetailsList
     * must handle null as well as an empty list.
     */
    @SerializedName("studentDetails")
    @Expose
    private List<StudentDetails> studentDetailsList = null;
    @SerializedName("totalDays")
    @Expose
    private long totalDays;
    /**
     * Percentages are held as long, so they carry only the whole numbers given in the JSON.
     */
    @SerializedName("absentPercentage")
    @Expose
    private long absentPercentage;
    @SerializedName("latePercentage")
    @Expose
    private long latePercentage;
    @SerializedName("presentPercentage")
    @Expose
    private long presentPercentage;
    /**
     * Counted apart from present, late and absent days; nothing here requires the four counts to
     * add up to totalDays.
     */
    @SerializedName("notCapturedDays")
    @Expose
    private long notCapturedDays;

    public long getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(long totalDays) {
        this.totalDays = totalDays;
    }

    public long getPresentPercentage() {
        return presentPercentage;
    }

    public void setPresentPercentage(long presentPercentage) {
        this.presentPercentage = presentPercentage;
    }

    public long getLatePercentage() {
        return latePercentage;
    }

    public void setLatePercentage(long latePercentage) {
        this.latePercentage = latePercentage;
    }

    public long getAbsentPercentage() {
        return absentPercentage;
    }

    public void setAbsentPercentage(long absentPercentage) {
        this.absentPercentage = absentPercentage;
    }

    public long getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(long presentDays) {
        this.presentDays = presentDays;
    }

    public long getLateDays() {
        return lateDays;
    }

    public void setLateDays(long lateDays) {
        this.lateDays = lateDays;
    }

    public long getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(long absentDays) {
        this.absentDays = absentDays;
    }

    public List<StudentDetails> getStudentDetailsList() {
        return studentDetailsList;
    }

    public void setStudentDetailsList(List<StudentDetails> studentDetailsList) {
        this.studentDetailsList = studentDetailsList;
    }

    public long getNotCapturedDays() {
        return notCapturedDays;
    }

    public void setNotCapturedDays(long notCapturedDays) {
        this.notCapturedDays = notCapturedDays;
    }
}
