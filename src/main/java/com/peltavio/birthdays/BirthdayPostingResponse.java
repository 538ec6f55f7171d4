/*
 * Carries the server's success flag and message, filled directly from the parsed reply.
 */
package com.peltavio.birthdays;

/**
 * Answer of postBirthdayMessage.
 */
public class BirthdayPostingResponse {
    private boolean isOk;
    private String message;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }
}
