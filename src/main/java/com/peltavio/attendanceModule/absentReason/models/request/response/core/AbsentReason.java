package com.peltavio.attendanceModule.absentReason.models.request.response.core;

/**
 * One reason for an absence that a parent or student may give, such as "Sick".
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
