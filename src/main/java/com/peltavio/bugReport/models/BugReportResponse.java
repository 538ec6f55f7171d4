/*
 * Carries the server's success flag and message, filled directly from the parsed reply.
 */
package com.peltavio.bugReport.models;

/**
 * Answer of registerBug.
 */
public class BugReportResponse {
    private boolean isOk;
    private String message;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }
}
