/*
 * Names a message to mark read. The school id is taken from SP when the object is built, and
 * messageId stays 0 until it is set.
 */
package com.peltavio.messages.models.request;

import com.peltavio.utils.SP;

public class UpdateMessageReadStatusInput {
    private long schoolId;
    private long messageId;

    public UpdateMessageReadStatusInput() {
        this.schoolId = SP.SCHOOL_ID();
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
