package com.peltavio.messages.models.response;

import com.peltavio.messages.models.core.MessageContent;

import java.util.List;

/**
 * Reply of fetchPriorityMessages: the user's unread priority messages; isOk is false when there
 * are none.
 */
public class FetchPriorityMessagesOutput {
    private boolean isOk;
    private String message;
    private List<MessageContent> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<MessageContent> getResponseObject() {
        return responseObject;
    }
}
