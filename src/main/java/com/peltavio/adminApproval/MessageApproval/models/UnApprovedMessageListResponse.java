/*
 * Gson model of the unapproved-message reply: a success flag, a message, and a list of
 * ResponseObject, each with the sender's fields, subject, text, attached file names and a list of
 * RecipientDetail. Gson fills the fields by reflection from the JSON keys, and the classes expose
 * getters only.
 */
package com.peltavio.adminApproval.MessageApproval.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of unapprovedMessageList: the messages that wait for the admin's approval, each with its
 * sender, recipients, text and attachments. The recipients also travel as JSON to ViewRecipients,
 * which reads the sent messages' recipients (whose photo is "pic") with the same class.
 */
public class UnApprovedMessageListResponse {
    private boolean isOk;
    private String message;
    /**
     * The JSON key is responseObject but the field is named differently, so without this
     * annotation Gson would leave the list null.
     */
    @SerializedName("responseObject")
    private List<ResponseObject> responseObjectList;

    public boolean isOk() {
        return isOk;
    }

    public List<ResponseObject> getResponseObjectList() {
        return responseObjectList;
    }

    public static class ResponseObject {
        /**
         * With no annotation, each of these is filled from the JSON key of exactly the same name.
         */
        private String messageId, senderName, senderDesignation, senderProfilePic, subject, message;
        private List<String> fileName;
        private List<RecipientDetail> recipientDetailsList;

        public String getMessageId() {
            return messageId;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getSenderDesignation() {
            return senderDesignation;
        }

        public String getSenderProfilePic() {
            return senderProfilePic;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getFileName() {
            return fileName;
        }

        public List<RecipientDetail> getRecipientDetailsList() {
            return recipientDetailsList;
        }

        public static class RecipientDetail {
            private String id, name, designation;
            /**
             * profilePic is the key written and first looked for; "pic" is also accepted on
             * reading, so the sent-message users parsed by ViewRecipients fill this same field.
             */
            @SerializedName(value = "profilePic", alternate = "pic")
            private String profilePic;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesignation() {
                return designation;
            }

            public String getProfilePic() {
                return profilePic;
            }
        }
    }
}
