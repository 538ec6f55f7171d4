/*
 * Read-only Serializable response carrying a success flag, message, status and a nested result
 * with attempted and due Voter lists, total, attempts count and feed. No setters exist, so values
 * arrive from outside the shown code.
 */
package com.peltavio.feedHome.models;

import com.peltavio.feedHome.FeedListResponse;

import java.io.Serializable;
import java.util.List;

public class QuizReportResponse implements Serializable {

    /**
     * These defaults remain when nothing fills the fields: isOk false, an empty message and status
     * -1; status has no getter.
     */
    private boolean isOk = false;
    private String message = "";
    private ResponseObject responseObject;
    private int status = -1;

    public boolean isOk() {
        return isOk;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * QuizReportResponse; its lists and feed are null until filled.
     */
    public class ResponseObject implements Serializable {

        private List<Voter> attemptedUserList;
        private List<Voter> dueUserList;
        private int total;
        private int attempts;
        private FeedListResponse.FeedArrayList feed;

        public FeedListResponse.FeedArrayList getFeed() {
            return feed;
        }

        /**
         * Returns the stored list as is, so the result may be null and callers share the same list
         * object.
         */
        public List<Voter> getAttemptedUserList() {
            return attemptedUserList;
        }

        public List<Voter> getDueUserList() {
            return dueUserList;
        }

        public int getTotal() {
            return total;
        }

        public int getAttempts() {
            return attempts;
        }
    }
}
