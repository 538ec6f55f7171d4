package com.peltavio.attendanceModule.normalAttendance.model.response.core;

import com.peltavio.databaseHelper.models.Period;

import java.util.List;

/**
 * One student of a class-section with the attendance marked for the day: status "present",
 * "late", "absent" or "" (not marked), the reason of an absence and the entry time of a late
 * arrival.
 */
public class StudentModel {

    private long userId;
    private String studentName;
    private String rollNo;
    private String parentName;
    private String profilePhoto;
    private String attendanceStatus;
    private String absentReason;
    private String entryTime;
    private List<Period> periodList;

    public long getUserId() {
        return userId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getParentName() {
        return parentName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getAbsentReason() {
        return absentReason;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public List<Period> getPeriodList() {
        return periodList;
    }
}
