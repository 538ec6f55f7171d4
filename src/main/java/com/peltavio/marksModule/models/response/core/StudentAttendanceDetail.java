/*
 * A plain holder of one student's attendance line: id, name, roll number, picture URL, and working
 * and present days. The day counts are strings, and nothing in this class parses them.
 * UploadStudentAttendanceInput carries a list of these.
 */
package com.peltavio.marksModule.models.response.core;

public class StudentAttendanceDetail {
    /**
     * The only non-string field; it reads 0 when never set.
     */
    private long studentId;
    private String studentName;
    private String workingDays;
    private String presentDays;
    private String profilePicURL;
    private String studentRollNo;

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public void setStudentRollNo(String studentRollNo) {
        this.studentRollNo = studentRollNo;
    }

    public String getProfilePicURL() {
        return profilePicURL;
    }

    public void setProfilePicURL(String profilePicURL) {
        this.profilePicURL = profilePicURL;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(String workingDays) {
        this.workingDays = workingDays;
    }

    public String getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(String presentDays) {
        this.presentDays = presentDays;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
