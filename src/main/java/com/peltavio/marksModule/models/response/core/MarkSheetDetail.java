/*
 * Holds one test's result as Gson reads it, with each annotated field mapped to the JSON key named
 * in its @SerializedName. getMarksDetails folds the separately delivered extra activities into the
 * subject rows, so callers get one list covering both. This merge changes the object: it fills the
 * subject list and empties the activity list. The fragment relies on this when it keeps the
 * returned list as a sheet's rows.
 */
package com.peltavio.marksModule.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarkSheetDetail implements Serializable {
    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("Percentage")
    @Expose
    private float percentage;
    @SerializedName("TotalMarks")
    @Expose
    private String totalMarks;
    @SerializedName("HighestMarks")
    @Expose
    private String highestMarks;
    @SerializedName("MarksDetails")
    @Expose
    private List<MarksDetail> marksDetails;
    @SerializedName("Grade")
    @Expose
    private String grade;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Attendance")
    @Expose
    private String attendance;
    @SerializedName("Rank")
    @Expose
    private String rank;
    @SerializedName("FullMarks")
    @Expose
    private String fullMarks;
    /**
     * Read from the JSON key ExtraActivityDetails and used only by getMarksDetails; no accessor
     * returns it.
     */
    @SerializedName("ExtraActivityDetails")
    @Expose
    private List<ActivityDetail> activities;

    private String workingDays;
    private String daysPresent;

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

    public String getHighestMarks() {
        return highestMarks;
    }

    public void setHighestMarks(String highestMarks) {
        this.highestMarks = highestMarks;
    }

    public List<MarksDetail> getMarksDetails() {
        // A missing subject list becomes an empty one stored in the field, so the activity rows
        // have somewhere to go and callers never get null.
        if (marksDetails == null)
            marksDetails = new ArrayList<>();
        if (activities != null && activities.size() > 0) {
            for (ActivityDetail activity : activities) {
                MarksDetail marksDetail = new MarksDetail();
                marksDetail.setSubjectName(activity.getName());
                // Activity rows carry the score as the grade obtained, no marks obtained, and a
                // fixed highest grade of "-".
                marksDetail.setGradeObtained(activity.getScore());
                marksDetail.setHighestGrade("-");
                marksDetails.add(marksDetail);
            }
            // Emptying the activities makes the merge happen once. With 3 subjects and 2
            // activities, the first call returns 5 rows and so does every later call, instead of
            // 7, then 9.
            activities.clear();
        }
        return marksDetails;
    }

    public void setMarksDetails(List<MarksDetail> marksDetails) {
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

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }

    public String getDaysPresent() {
        return daysPresent;
    }

    public void setDaysPresent(String daysPresent) {
        this.daysPresent = daysPresent;
    }

}
