package com.peltavio.editFeeds.models.request;

/**
 * Request body for editFeed: the post, who edits it, and its new text.
 */
public class EditFeedsRequest {
    private long feedId;
    private long userId;
    private long schoolId;
    private String feedMessage;

    public EditFeedsRequest(long feedId, long userId, long schoolId, String feedMessage) {
        this.feedId = feedId;
        this.userId = userId;
        this.schoolId = schoolId;
        this.feedMessage = feedMessage;
    }
}
