package com.peltavio.assessments.viewCheckedFile.models.request;

/**
 * Asks for the checked copy of a file that a student submitted to a post.
 */
public class ViewCheckedFileInput {
    private long feedId;
    private long userId;
    private String fileName;

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
