/*
 * Holds one student's identity, roll number, class, section and photo reference, with
 * getClassSection joining class and section for display.
 */
package com.peltavio.attendanceModule.normalAttendance.model.response.core;

import java.io.Serializable;

public class ResponseObject implements Serializable {

    /**
     * A long, unlike the int studentId used in StudentDetails.
     */
    private long   studentId;
    private String studentName;
    private String classRollNo;
    private String className;
    private String sectionName;
    private String profilePhoto;

    public long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * The roll-number accessors are named differently from the classRollNo field, which is the
     * name that field-based serializers use.
     */
    public String getRollNumber() {
        return classRollNo;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    /**
     * Joins the two parts with a single space, so "5" and "A" give "5 A"; a null part is written
     * as the text "null".
     */
    public String getClassSection() {
        return className + " " + sectionName;
    }


    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }


    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setRollNumber(String classRollNo) {
        this.classRollNo = classRollNo;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

}
