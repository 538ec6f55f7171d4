package com.peltavio.attendanceModule.absentReason.models.request.response.core;

/**
 * A reason that a parent may give for a student's absence.
 */
public class AbsentReason {

    private int id;
    private String absentReason;

    public int getId() {
        return id;
    }

    public String getAbsentReason() {
        return absentReason;
    }
}
