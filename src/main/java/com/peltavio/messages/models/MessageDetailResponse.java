package com.peltavio.messages.models;

import com.peltavio.messages.InboxResponse;

import java.util.List;

/**
 * Reply of fetchMessageDetails: the conversation of one inbox row, oldest first; the first entry
 * is the message itself, the rest are the replies.
 */
public class MessageDetailResponse {
    private boolean isOk;
    private String message;
    private List<Reply> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<Reply> getResponseObject() {
        return responseObject;
    }

    /** created is "yyyy-MM-dd HH:mm:ss", or "just now" for a reply sent from this screen. */
    public static class Reply {
        private InboxResponse.User userReply;
        private String created, subject, message_body;

        public Reply(InboxResponse.User userReply, String created, String subject, String message_body) {
            this.userReply = userReply;
            this.created = created;
            this.subject = subject;
            this.message_body = message_body;
        }

        public InboxResponse.User getUserReply() {
            return userReply;
        }

        public String getCreated() {
            return created;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage_body() {
            return message_body;
        }
    }
}
