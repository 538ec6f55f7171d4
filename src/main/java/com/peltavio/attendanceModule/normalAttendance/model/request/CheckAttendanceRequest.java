/*
 * Carries the school, teacher, class, section and date that identify one attendance check, as
 * plain fields with accessors. It implements Serializable so it can pass through Java
 * serialization. Class and section IDs are int here, while the teacher and school IDs are long.
 */
package com.peltavio.attendanceModule.normalAttendance.model.request;

import java.io.Serializable;

public class CheckAttendanceRequest implements Serializable{
    /**
     * Kept as a string; no date format is enforced.
     */
    private String  attendanceDate;
    private long      teacherId;
    private int   classSectionId;
    private int   classId;
    private long schoolId;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getClassSectionId() {
        return classSectionId;
    }

    public void setClassSectionId(int classSectionId) {
        this.classSectionId = classSectionId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
