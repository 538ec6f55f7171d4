package com.peltavio.messages.models;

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
        private UserReply userReply;
        private String created, subject, message_body;

        public Reply(UserReply userReply, String created, String subject, String message_body) {
            this.userReply = userReply;
            this.created = created;
            this.subject = subject;
            this.message_body = message_body;
        }

        public UserReply getUserReply() {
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

    public static class UserReply {
        private String id, name, profile_photo, user_type_id;

        public UserReply(String id, String name, String profile_photo, String user_type_id) {
            this.id = id;
            this.name = name;
            this.profile_photo = profile_photo;
            this.user_type_id = user_type_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfile_photo() {
            return profile_photo;
        }

        public String getUser_type_id() {
            return user_type_id;
        }
    }
}
