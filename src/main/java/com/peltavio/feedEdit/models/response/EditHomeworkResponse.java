/*
 * Serializable result of a homework edit with a status code, a message and a success flag; only
 * readers are declared, so after construction these hold 0, null and false.
 */
package com.peltavio.feedEdit.models.response;

import java.io.Serializable;

public class EditHomeworkResponse implements Serializable {
    private int statusCode;
    private String message;
    private boolean isOk;

    public EditHomeworkResponse() {

    }

    public boolean isOk() {
        return isOk;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
