/*
 * Carries the outcome of a book upload as only an IsOk flag and a Message; unlike the other
 * response classes here it has no list of entries, so callers learn success only from isOk.
 */
package com.peltavio.library.models.response.core;

import java.io.Serializable;

public class UploadBooksResponse  implements Serializable {


    /**
     * IsOk : true
     * Message : Successfull
     */

    private boolean IsOk;
    /**
     * Null until set, so a caller showing it should check for null first.
     */
    private String Message;

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
