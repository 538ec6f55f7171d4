package com.peltavio.attendanceModule.submitAbsentReason.models.request;

/**
 * Request of submitAbsentReason: who gives the reason, for which attendance record, and which of
 * the school's reasons.
 */
public class SubmitAbsentReasonInput {
    private long userId;
    private long attendanceId;
    private int reasonId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAttendanceId(long attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }
}
