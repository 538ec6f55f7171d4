/*
 * Builds one student's attendance row through setters only. With no getters, the values can leave
 * this object only by reflection, for example when a JSON library serializes it. Ids, names and
 * times are stored exactly as given, with no checks.
 */
package com.peltavio.attendanceModule.normalAttendance.modelss;

/**
 * A student with the attendance marked, as the older server lists it.
 */
public class StudentAttendance {

    private int studentId;
    private String studentName;
    private String studentRollNumber;
    private String studentProfilePic;
    /**
     * Free text kept as given; no allowed set of status values is enforced here.
     */
    private String attendanceStatus;
    private String absentReason;
    private String entryTime;

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentRollNumber(String studentRollNumber) {
        this.studentRollNumber = studentRollNumber;
    }

    public void setStudentProfilePic(String studentProfilePic) {
        this.studentProfilePic = studentProfilePic;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }
}
