/*
 * Read-only answer: isOk flags success and responseObject holds the reasons.
 */
package com.peltavio.leaveApplication.models.response;

import com.peltavio.leaveApplication.models.response.core.AbsentReason;

import java.util.List;

/**
 * The school's absent reasons.
 */
public class FetchAbsentReasonOutput {
    private boolean isOk;
    /**
     * Has no setter and is filled only from the response, so it can be null.
     */
    private List<AbsentReason> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<AbsentReason> getResponseObject() {
        return responseObject;
    }
}
