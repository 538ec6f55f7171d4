package com.peltavio.messages;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of fetchInboxList: one row per conversation of the user, with the other party (user) and
 * the message that opened it. A row travels to InboxDetails in a Bundle, so it is Serializable.
 */
public class InboxResponse {
    private boolean isOk;
    private String message;
    private List<Response> responseObject;

    public List<Response> getResponseObject() {
        return responseObject;
    }

    public static class Response implements Serializable {
        private User user;
        private Message message;

        public User getUser() {
            return user;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** A user as a message shows its sender or recipient (also the user of a reply). */
    public static class User implements Serializable {
        private String id, name, profile_photo, user_type_id;

        public User(String id, String name, String profile_photo, String user_type_id) {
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

    /** created is "yyyy-MM-dd HH:mm:ss". */
    public static class Message implements Serializable {
        private long id;
        private String subject, created;

        public long getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getCreated() {
            return created;
        }
    }
}
