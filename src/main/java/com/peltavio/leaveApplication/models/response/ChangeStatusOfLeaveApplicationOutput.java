/*
 * isOk says whether the status change went through, and message carries the server's text; there
 * are no setters.
 */
package com.peltavio.leaveApplication.models.response;

/**
 * Answer of changeStatusOfLeaveApplication.
 */
public class ChangeStatusOfLeaveApplicationOutput {
    private boolean isOk;
    private String message;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }
}
