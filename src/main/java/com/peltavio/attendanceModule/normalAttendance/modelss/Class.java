package com.peltavio.attendanceModule.normalAttendance.modelss;

/**
 * A class whose students attendance is taken for.
 */
public class Class {

    private int classId;
    private String className;

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
