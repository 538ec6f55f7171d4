/*
 * Holds the server's reply to a new comment: whether it succeeded, its message, and, nested in
 * ResponseObject, the id the server gave the comment. With no setters or constructor, only a
 * reader that sets fields directly, such as Gson, fills it.
 */
package com.peltavio.feedHome.comments.models;

/**
 * The reply to saveFeedComments: the new comment's id in responseObject.
 */
public class CommentResponse {
    private boolean isOk;
    private String message;
    private ResponseObject responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject {
        private long id;

        public long getId() {
            return id;
        }
    }
}
