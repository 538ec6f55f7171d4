package com.peltavio.attendanceModule.submitAbsentReason.models.response;

/**
 * Reply of submitAbsentReason: whether the reason was stored.
 */
public class SubmitAbsentReasonOutput {
    private boolean isOk;
    private String message;

    public boolean isOk() {
        return isOk;
    }
}
