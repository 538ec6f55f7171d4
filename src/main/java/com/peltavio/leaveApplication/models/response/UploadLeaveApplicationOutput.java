/*
 * isOk reports whether the application was stored, and message carries the server's text.
 */
package com.peltavio.leaveApplication.models.response;

/**
 * Answer of uploadLeaveApplication.
 */
public class UploadLeaveApplicationOutput {
    private boolean isOk;
    private String message;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }
}
