/*
 * Holds a quiz attached to a feed: the feed id, question, options and correct answer. Each text
 * field is a single String, and the one constructor sets them all.
 */
package com.peltavio.databaseHelper.models;

public class FeedQuiz {

  private int feed_id;
  private String quiz_question;
  /**
   * All options share one String, as in FeedPoll's poll_options.
   */
  private String quiz_options;
  /**
   * Kept as a String with no check that it matches anything inside quiz_options.
   */
  private String quiz_correct_answer;

  public FeedQuiz(int feed_id, String quiz_question, String quiz_options, String quiz_correct_answer) {
    this.feed_id = feed_id;
    this.quiz_question = quiz_question;
    this.quiz_options = quiz_options;
    this.quiz_correct_answer = quiz_correct_answer;
  }

  public int getFeed_id() {
    return feed_id;
  }

  public void setFeed_id(int feed_id) {
    this.feed_id = feed_id;
  }

  public String getQuiz_question() {
    return quiz_question;
  }

  public void setQuiz_question(String quiz_question) {
    this.quiz_question = quiz_question;
  }

  public String getQuiz_options() {
    return quiz_options;
  }

  public void setQuiz_options(String quiz_options) {
    this.quiz_options = quiz_options;
  }

  public String getQuiz_correct_answer() {
    return quiz_correct_answer;
  }

  public void setQuiz_correct_answer(String quiz_correct_answer) {
    this.quiz_correct_answer = quiz_correct_answer;
  }
}
