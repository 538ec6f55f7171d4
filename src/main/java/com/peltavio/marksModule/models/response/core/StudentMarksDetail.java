/*
 * A plain holder of one student's marks line: id, name, roll number, picture URL and marks
 * obtained. Its accessors store and return values unchanged. Marks are kept as a string, so no
 * range or number format is checked here. UploadStudentMarksInput carries a list of these.
 */
package com.peltavio.marksModule.models.response.core;

public class StudentMarksDetail {
    private long studentId;
    private String studentName;
    private String marksObtained;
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

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
