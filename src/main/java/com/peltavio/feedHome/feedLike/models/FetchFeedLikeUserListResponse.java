/*
 * Wraps an ok flag, a message and a list of FetchFeedLikeUser entries, with a getter and setter
 * for each.
 */
package com.peltavio.feedHome.feedLike.models;

import java.util.List;

public class FetchFeedLikeUserListResponse {

    private String message;
    private boolean isOk;
    private List<FetchFeedLikeUser> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getMessage() {
        // A null or empty message is replaced by a generic error text and stored, so later calls
        // return that text too.
        if (this.message == null || this.message.equals("")) {
            this.message = "Oops! Something went wrong";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public List<FetchFeedLikeUser> getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(List<FetchFeedLikeUser> responseObject) {
        this.responseObject = responseObject;
    }
}
