/*
 * Holds one subject row of a mark sheet as Gson reads it. Two getters supply defaults.
 * getFullMarks turns a null into "0", and getIsPublished turns a value that
 * AppUtils.stringNotEmpty rejects into "Y". Both write the default back into the field, so the
 * object itself changes on its first read.
 */
package com.peltavio.marksModule.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.utils.AppUtils;

import java.io.Serializable;

public class MarksDetail implements Serializable {
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("MarksObtained")
    @Expose
    private String marksObtained;
    @SerializedName("GradeObtained")
    @Expose
    private String gradeObtained;
    @SerializedName("FullMarks")
    @Expose
    private String fullMarks;
    @SerializedName("HighestMarks")
    @Expose
    private String highestMarks;
    @SerializedName("Attendance")
    @Expose
    private String attendance;
    /**
     * Named highestGrade here but mapped to the key FullGrades; activity rows built by
     * MarkSheetDetail set it to "-".
     */
    @SerializedName("FullGrades")
    @Expose
    private String highestGrade;
    @SerializedName("IsPublished")
    @Expose
    private String isPublished;

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getHighestMarks() {
        return highestMarks;
    }

    public void setHighestMarks(String highestMarks) {
        this.highestMarks = highestMarks;
    }

    public void setFullMarks(String fullMarks) {
        this.fullMarks = fullMarks;
    }

    public String getGradeObtained() {
        return gradeObtained;
    }

    public void setGradeObtained(String gradeObtained) {
        this.gradeObtained = gradeObtained;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public String getFullMarks() {
        if (fullMarks == null) {
            // The default is stored, not just returned, so later reads and any later serialization
            // see "0".
            fullMarks = "0";
        }
        return fullMarks;
    }

    public String getHighestGrade() {
        return highestGrade;
    }

    public void setHighestGrade(String highestGrade) {
        this.highestGrade = highestGrade;
    }

    public String getIsPublished() {
        if (!AppUtils.stringNotEmpty(isPublished)) {
            // The same write-back as getFullMarks, so a missing flag reads as "Y" from then on.
            isPublished = "Y";
        }
        return isPublished;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }
}
