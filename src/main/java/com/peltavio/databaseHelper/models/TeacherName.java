package com.peltavio.databaseHelper.models;

/**
 * A teacher's id and name, as listed for filters and timetables.
 */
public class TeacherName {

    private int teacherId;
    private String teacherName;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
