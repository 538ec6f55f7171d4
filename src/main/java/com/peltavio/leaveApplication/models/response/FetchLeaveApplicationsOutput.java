/*
 * Read-only answer with isOk and the list.
 */
package com.peltavio.leaveApplication.models.response;

import com.peltavio.leaveApplication.models.response.core.CompletedLeaveApplication;

import java.util.List;

/**
 * The leave applications with their decisions.
 */
public class FetchLeaveApplicationsOutput {
    private boolean isOk;
    /**
     * Its entries carry status and remarks but no leaveApplicationId, so none of them can be
     * passed back to changeStatusOfLeaveApplication; the list can be null.
     */
    private List<CompletedLeaveApplication> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<CompletedLeaveApplication> getResponseObject() {
        return responseObject;
    }
}
