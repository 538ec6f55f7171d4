/*
 * Holds one absence reason as an integer id paired with its text, using plain getters and setters
 * that do no validation.
 */
package com.peltavio.leaveApplication.models.response.core;

public class AbsentReason {
    int absentReasonId;
    String absentReason;

    public int getAbsentReasonId() {
        return absentReasonId;
    }

    public void setAbsentReasonId(int absentReasonId) {
        this.absentReasonId = absentReasonId;
    }

    public String getAbsentReason() {
        return absentReason;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }
}
