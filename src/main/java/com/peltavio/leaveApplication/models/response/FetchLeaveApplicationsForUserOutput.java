/*
 * Read-only answer with isOk and the list.
 */
package com.peltavio.leaveApplication.models.response;

import com.peltavio.leaveApplication.models.response.core.LeaveApplicationForUser;

import java.util.List;

/**
 * A student's own leave applications.
 */
public class FetchLeaveApplicationsForUserOutput {
    private boolean isOk;
    /**
     * Each entry has no student fields, since every application in it belongs to the student who
     * asked; the list can be null when the answer carries none.
     */
    private List<LeaveApplicationForUser> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<LeaveApplicationForUser> getResponseObject() {
        return responseObject;
    }
}
