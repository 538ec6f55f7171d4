/*
 * Pairs a feed id with a group id, one pair per object, so linking one feed to several groups
 * takes several objects.
 */
package com.peltavio.databaseHelper.models;

public class FeedGroup {

  private int feed_id;
  private int group_id;

  public FeedGroup(int feed_id, int group_id) {
    this.feed_id = feed_id;
    this.group_id = group_id;
  }

  public int getFeed_id() {
    return feed_id;
  }

  public void setFeed_id(int feed_id) {
    this.feed_id = feed_id;
  }

  public int getGroup_id() {
    return group_id;
  }

  public void setGroup_id(int group_id) {
    this.group_id = group_id;
  }
}
