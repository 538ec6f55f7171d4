/*
 * Fills the user and school ids from SP at construction, so it holds whatever SP returns at that
 * moment.
 */
package com.peltavio.messages.models.request;

import com.peltavio.utils.SP;

public class FetchPriorityMessagesInput {

    private long userId;
    private long schoolId;

    public FetchPriorityMessagesInput() {
        this.userId = SP.USER_ID();
        this.schoolId = SP.SCHOOL_ID();
    }
}
