/*
 * isOk reports whether the reason was created, and message carries the server's text; read-only.
 */
package com.peltavio.leaveApplication.models.response;

/**
 * Answer of createAbsentReason.
 */
public class CreateAbsentReasonOutput {
    private boolean isOk;
    private String message;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }
}
