/*
 * Holds a poll attached to a feed: the feed id, the question text and the options, with all
 * options packed into one String.
 */
package com.peltavio.databaseHelper.models;

public class FeedPoll {

  private int feed_id;
  private String poll_question;
  /**
   * Every option sits in this one String. How options are separated inside it is decided by the
   * code that builds and reads it, not here.
   */
  private String poll_options;

  public FeedPoll(int feed_id, String poll_question, String poll_options) {
    this.feed_id = feed_id;
    this.poll_question = poll_question;
    this.poll_options = poll_options;
  }

  public int getFeed_id() {
    return feed_id;
  }

  public void setFeed_id(int feed_id) {
    this.feed_id = feed_id;
  }

  public String getPoll_question() {
    return poll_question;
  }

  public void setPoll_question(String poll_question) {
    this.poll_question = poll_question;
  }

  public String getPoll_options() {
    return poll_options;
  }

  public void setPoll_options(String poll_options) {
    this.poll_options = poll_options;
  }
}
