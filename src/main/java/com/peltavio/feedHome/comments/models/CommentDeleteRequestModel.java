/*
 * Carries the ids naming a comment to delete and the asking user, set one by one through setters,
 * with no getters, and each field reading 0 until set.
 */
package com.peltavio.feedHome.comments.models;

/**
 * Request body for commentDelete: which comment of which feed item, and who asks.
 */
public class CommentDeleteRequestModel {
    private int feedId;
    /**
     * A long, unlike the other ids, so comment ids above 2147483647 still fit.
     */
    private long feedCommentId;
    private int schoolId;
    private int userId;
    private int userTypeId;

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setFeedCommentId(long feedCommentId) {
        this.feedCommentId = feedCommentId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }
}
