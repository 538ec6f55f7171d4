/*
 * Write-only, like the outer request: every field has a setter and none has a getter, so it is
 * built field by field and then sent inside UploadLeaveApplicationInput.
 */
package com.peltavio.leaveApplication.models.request.core;

/**
 * One leave application as the student sends it; the dates are "dd/MM/yy".
 */
public class LeaveApplication {
    /**
     * An int id that stays 0 if its setter is never called.
     */
    private int absentReasonId;
    /**
     * Null when no file is attached.
     */
    private String fileUrl;
    /**
     * Kept as plain strings: nothing here parses them or checks that fromDate comes before toDate.
     */
    private String fromDate;
    private String toDate;
    private String reason;
    private long studentId;

    public void setAbsentReasonId(int absentReasonId) {
        this.absentReasonId = absentReasonId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }
}
