/*
 * Read-only answer with isOk and the list.
 */
package com.peltavio.leaveApplication.models.response;

import com.peltavio.leaveApplication.models.response.core.PendingLeaveApplication;

import java.util.List;

/**
 * The leave applications still awaiting a decision.
 */
public class FetchPendingLeaveApplicationsOutput {
    private boolean isOk;
    /**
     * Each entry's leaveApplicationId is what ChangeStatusOfLeaveApplicationInput takes when
     * deciding on it; the list can be null.
     */
    private List<PendingLeaveApplication> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<PendingLeaveApplication> getResponseObject() {
        return responseObject;
    }
}
