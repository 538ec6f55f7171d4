/*
 * Carries one row of the device's period attendance for a status list. The constructor fills the
 * subject id, date, period and upload flag, while the subject and class-section names start null
 * and are filled later through their setters.
 */
package com.peltavio.attendanceModule.advanceAttendance.models.AttendanceStatus;

/**
 * The period attendance kept on the device for one class-section subject, date and period, and
 * whether it is uploaded (1) or not (0).
 */
public class AttendanceInfo {

    private long classSectionSubjectId;
    private String subjectName;
    private String classSectionName;
    private String date;
    private String periodName;
    /**
     * 1 once uploaded, 0 while only on the device; the setter lets the flag change in place
     * without building a new object.
     */
    private int attendanceUploadStatus;

    public AttendanceInfo(long classSectionSubjectId, String date, String periodName, int attendanceUploadStatus) {
        this.classSectionSubjectId = classSectionSubjectId;
        this.date = date;
        this.periodName = periodName;
        this.attendanceUploadStatus = attendanceUploadStatus;
    }

    public long getClassSectionSubjectId() {
        return classSectionSubjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getClassSectionName() {
        return classSectionName;
    }

    public void setClassSectionName(String classSectionName) {
        this.classSectionName = classSectionName;
    }

    public String getDate() {
        return date;
    }

    public String getPeriodName() {
        return periodName;
    }

    public int getAttendanceUploadStatus() {
        return attendanceUploadStatus;
    }

    public void setAttendanceUploadStatus(int attendanceUploadStatus) {
        this.attendanceUploadStatus = attendanceUploadStatus;
    }
}
