/*
 * Holds one comment on a feed: the feed id and feed type it belongs to, the commenting user id,
 * the comment text, its like count and the comment's own id. Values come from the single
 * six-argument constructor or from the setters.
 */
package com.peltavio.databaseHelper.models;

public class FeedComment {

  private int feed_id;
  private int user_id;
  private int feed_type_id;
  private String comment;
  /**
   * A plain int total, and nothing here increments it.
   */
  private int comment_likes_count;
  private int  feed_comment_id;

  /**
   * Five of the six parameters are ints, and the comment's own id comes last, so arguments must be
   * matched by position with care.
   */
  public FeedComment(int feed_id, int user_id, int feed_type_id, String comment, int comment_likes_count, int feed_comment_id) {
    this.feed_id = feed_id;
    this.user_id = user_id;
    this.feed_type_id = feed_type_id;
    this.comment = comment;
    this.comment_likes_count = comment_likes_count;
    this.feed_comment_id = feed_comment_id;
  }

  public int getFeed_id() {
    return feed_id;
  }

  public void setFeed_id(int feed_id) {
    this.feed_id = feed_id;
  }

  public int getUser_id() {
    return user_id;
  }

  public void setUser_id(int user_id) {
    this.user_id = user_id;
  }

  public int getFeed_type_id() {
    return feed_type_id;
  }

  public void setFeed_type_id(int feed_type_id) {
    this.feed_type_id = feed_type_id;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public int getComment_likes_count() {
    return comment_likes_count;
  }

  public void setComment_likes_count(int comment_likes_count) {
    this.comment_likes_count = comment_likes_count;
  }

  public int getFeed_comment_id() {
    return feed_comment_id;
  }

  public void setFeed_comment_id(int feed_comment_id) {
    this.feed_comment_id = feed_comment_id;
  }
}
