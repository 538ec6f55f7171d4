/*
 * Write-only request body with one setter for each field and no getters: the caller sets the
 * school, academic year, acting user, target application, decision and remarks, then sends the
 * object as it stands.
 */
package com.peltavio.leaveApplication.models.request;

/**
 * Request body of changeStatusOfLeaveApplication: the decision ("approved" or "rejected") on one application, with remarks.
 */
public class ChangeStatusOfLeaveApplicationInput {
    private int academicYearId;
    private long schoolId;
    private long userId;
    /**
     * Takes the leaveApplicationId that a PendingLeaveApplication carries; an unset id stays 0.
     */
    private long leaveApplicationId;
    private String status;
    /**
     * Null unless setRemarks is called.
     */
    private String remarks;

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLeaveApplicationId(long leaveApplicationId) {
        this.leaveApplicationId = leaveApplicationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
