package com.peltavio.feedHome.comments.models;

/**
 * Request body for commentEdit: the comment to change, who asks, and the new text.
 */
public class CommentEditRequestModel extends CommentDeleteRequestModel {
    private String feedCommentContent;

    public void setFeedCommentContent(String feedCommentContent) {
        this.feedCommentContent = feedCommentContent;
    }
}
