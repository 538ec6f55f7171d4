/*
 * Serializable holder for one student's attendance summary over a date range, together with class,
 * section, subject and logged-in user ids. Day counts are strings while percentages and total days
 * are ints, so an unset count reads as null and an unset percentage as 0. Use the no-argument
 * constructor and setters to fill a summary. The five-argument constructor sets only the class ids
 * and date range and leaves everything else null, 0 or false. The adapter reads name, roll number,
 * the three day counts and isSelected, and parses studentID as the row id.
 */
package com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core;

import java.io.Serializable;

public class AdvanceAttendanceReport implements Serializable {
    /**
     * The fixed value keeps stored or passed instances readable only while it stays unchanged;
     * changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a string, but the adapter parses it with Long.parseLong, so it must hold digits
     * only.
     */
    private String studentID;
    private String loggedInUserID;
    private String loggedInUserTypeID;

    private String name;
    private String profilePhoto;
    private String classRollNo;
    /**
     * Strings that may be null or empty; the adapter shows "0" in either case.
     */
    private String presentDays;
    private String absentDays;
    private String lateDays;
    private String unasignedDays;
    /**
     * Whole-number percentages; nothing here checks that they fall between 0 and 100 or that they
     * add up to 100.
     */
    private int presentPercentage;
    private int absentPercentage;
    private int latePercentage;
    private int unasignedPercentage;
    private int totalDays;

    /**
     * UI selection state that the adapter uses for row colour; it is not transient, so it is
     * serialized with the data.
     */
    private boolean isSelected;

    /**
     * Free-form strings; nothing here enforces a format or checks that the start is not after the
     * end.
     */
    private String startDate;
    private String endDate;

    /**
     * Snake_case ids kept as strings, set through the five-argument constructor or their setters.
     */
    private String class_id;
    private String class_section_id;
    private String class_section_subject_id;

    public String getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(String presentDays) {
        this.presentDays = presentDays;
    }

    public String getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }

    public String getLateDays() {
        return lateDays;
    }

    public void setLateDays(String lateDays) {
        this.lateDays = lateDays;
    }

    public String getUnasignedDays() {
        return unasignedDays;
    }

    public void setUnasignedDays(String unasignedDays) {
        this.unasignedDays = unasignedDays;
    }

    public AdvanceAttendanceReport() {
    }

    /**
     * Sets only the class, section and subject ids and the date range.
     */
    public AdvanceAttendanceReport(String class_id, String class_section_id, String class_section_subject_id, String startDate, String endDate) {
        this.class_id = class_id;
        this.class_section_id = class_section_id;
        this.class_section_subject_id = class_section_subject_id;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getClassRollNo() {
        return classRollNo;
    }

    public void setClassRollNo(String classRollNo) {
        this.classRollNo = classRollNo;
    }

    /**
     * Boolean accessors are named isSelected/setSelected, not getIsSelected, so the field name
     * differs from the property name.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getLoggedInUserID() {
        return loggedInUserID;
    }

    public void setLoggedInUserID(String loggedInUserID) {
        this.loggedInUserID = loggedInUserID;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLoggedInUserTypeID() {
        return loggedInUserTypeID;
    }

    public void setLoggedInUserTypeID(String loggedInUserTypeID) {
        this.loggedInUserTypeID = loggedInUserTypeID;
    }

    public int getPresentPercentage() {
        return presentPercentage;
    }

    public void setPresentPercentage(int presentPercentage) {
        this.presentPercentage = presentPercentage;
    }

    public int getAbsentPercentage() {
        return absentPercentage;
    }

    public void setAbsentPercentage(int absentPercentage) {
        this.absentPercentage = absentPercentage;
    }

    public int getLatePercentage() {
        return latePercentage;
    }

    public void setLatePercentage(int latePercentage) {
        this.latePercentage = latePercentage;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getUnasignedPercentage() {
        return unasignedPercentage;
    }

    public void setUnasignedPercentage(int unasignedPercentage) {
        this.unasignedPercentage = unasignedPercentage;
    }


    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_section_id() {
        return class_section_id;
    }

    public void setClass_section_id(String class_section_id) {
        this.class_section_id = class_section_id;
    }

    public String getClass_section_subject_id() {
        return class_section_subject_id;
    }

    public void setClass_section_subject_id(String class_section_subject_id) {
        this.class_section_subject_id = class_section_subject_id;
    }
}
