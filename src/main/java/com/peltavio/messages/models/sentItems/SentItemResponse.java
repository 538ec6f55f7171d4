package com.peltavio.messages.models.sentItems;

import java.util.List;

/**
 * Reply of fetchSentMessages: the user's sent messages, newest first, each with all its
 * recipients (users) and its attachments' URLs (fileList; fileName is the video's, when the first
 * one is a video).
 */
public class SentItemResponse {
    private boolean isOk;
    private String message;
    private List<SentMessage> sentMessageList;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<SentMessage> getSentMessageList() {
        return sentMessageList;
    }

    public static class SentMessage {
        private List<User> users;
        private String created, subject, body, fileName;
        private List<String> fileList;

        public List<User> getUsers() {
            return users;
        }

        public String getCreated() {
            return created;
        }

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }

        public List<String> getFileList() {
            return fileList;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /** A recipient; designation is "" when the user has none. */
    public static class User {
        private String id, pic, name, designation, userTypeId;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getDesignation() {
            return designation;
        }

        public String getUserTypeId() {
            return userTypeId;
        }
    }
}
