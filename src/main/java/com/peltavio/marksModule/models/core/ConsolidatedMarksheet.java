/*
 * A plain mutable holder for one row of a mark sheet listing: a test's name, percentage, grade,
 * subject rows and further text fields. Its getters and setters store and return values unchanged.
 * The combined mark sheet fragment fills it from a MarkSheetDetail, setting only the name,
 * percentage, grade, subject rows and an id of -1. The other fields stay null.
 */
package com.peltavio.marksModule.models.core;

import com.peltavio.marksModule.models.response.core.MarksDetail;

import java.util.List;

public class ConsolidatedMarksheet {
    private String testName;
    /**
     * A primitive, so a sheet whose percentage was never set reads 0.0 rather than null.
     */
    private float percentage;
    private String totalMarks;
    /**
     * Holds whatever list the setter received, with no copy, so later changes to that list show
     * here too.
     */
    private List<MarksDetail> marksDetails;
    private String grade;
    private String remarks;
    private String attendance;
    private String rank;
    private String fullMarks;
    /**
     * Reads 0 when never set; the fragment sets -1 on every sheet it builds.
     */
    private int consolidatedMarksheetId;
    private String consolidatedMarksheetName;
    private String daysPresent;
    private String workingDays;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public List<MarksDetail> getMarksDetails() {
        return marksDetails;
    }

    public void setMarksDetails(List<MarksDetail> marksDetails) {
        // Stores the reference as given; null is accepted and later returned as is.
        this.marksDetails = marksDetails;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getFullMarks() {
        return fullMarks;
    }

    public void setFullMarks(String fullMarks) {
        this.fullMarks = fullMarks;
    }

    public int getConsolidatedMarksheetId() {
        return consolidatedMarksheetId;
    }

    public void setConsolidatedMarksheetId(int consolidatedMarksheetId) {
        this.consolidatedMarksheetId = consolidatedMarksheetId;
    }

    public String getConsolidatedMarksheetName() {
        return consolidatedMarksheetName;
    }

    public void setConsolidatedMarksheetName(String consolidatedMarksheetName) {
        this.consolidatedMarksheetName = consolidatedMarksheetName;
    }

    public String getDaysPresent() {
        return daysPresent;
    }

    public void setDaysPresent(String daysPresent) {
        this.daysPresent = daysPresent;
    }

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }
}
