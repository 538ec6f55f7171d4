/*
 * Read-only, with no student or class fields and no application id, so a student can view these
 * entries but not refer back to any of them.
 */
package com.peltavio.leaveApplication.models.response.core;

/**
 * One of a student's own leave applications; status is "pending", "approved" or "rejected".
 */
public class LeaveApplicationForUser {
    private String fromDate;
    private String toDate;
    private String absentType;
    private String reason;
    private String fileUrl;
    /**
     * Matches the remarks field of ChangeStatusOfLeaveApplicationInput.
     */
    private String remarks;
    /**
     * The only field that separates pending applications from decided ones in this list.
     */
    private String status;

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getAbsentType() {
        return absentType;
    }

    public String getReason() {
        return reason;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }
}
