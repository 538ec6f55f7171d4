/*
 * Holds one feed entry's ids and counters: academic year, the entry's own id, its type, the
 * author's user id, a created value kept as a String, and like, share and comment counts. The
 * single constructor takes all eight values. The counters are plain ints with no bounds or
 * increment methods here, so changing a count means calling its setter with the new total.
 */
package com.peltavio.databaseHelper.models;

public class Feed {

  private int academic_year_id;
  private int feed_id;
  private int feed_type_id;
  /**
   * Stored exactly as given, with no date parsing or format check, so its format is whatever the
   * caller passes.
   */
  private String created;
  private int like_count;
  private int share_count;
  private int comments_count;
  private int user_id;

  /**
   * Argument order is academic year, feed id, type, created, the three counts, then user id last.
   * Most parameters are ints, so swapped arguments still compile.
   */
  public Feed(int academic_year_id, int feed_id, int feed_type_id, String created, int like_count, int share_count, int comments_count, int user_id) {
    this.academic_year_id = academic_year_id;
    this.feed_id = feed_id;
    this.feed_type_id = feed_type_id;
    this.created = created;
    this.like_count = like_count;
    this.share_count = share_count;
    this.comments_count = comments_count;
    this.user_id = user_id;
  }

  public int getAcademic_year_id() {
    return academic_year_id;
  }

  public void setAcademic_year_id(int academic_year_id) {
    this.academic_year_id = academic_year_id;
  }

  public int getFeed_id() {
    return feed_id;
  }

  public void setFeed_id(int feed_id) {
    this.feed_id = feed_id;
  }

  public int getFeed_type_id() {
    return feed_type_id;
  }

  public void setFeed_type_id(int feed_type_id) {
    this.feed_type_id = feed_type_id;
  }

  public String getCreated() {
    return created;
  }

  public void setCreated(String created) {
    this.created = created;
  }

  public int getLike_count() {
    return like_count;
  }

  public void setLike_count(int like_count) {
    this.like_count = like_count;
  }

  public int getShare_count() {
    return share_count;
  }

  public void setShare_count(int share_count) {
    this.share_count = share_count;
  }

  public int getComments_count() {
    return comments_count;
  }

  public void setComments_count(int comments_count) {
    this.comments_count = comments_count;
  }

  public int getUser_id() {
    return user_id;
  }

  public void setUser_id(int user_id) {
    this.user_id = user_id;
  }
}
