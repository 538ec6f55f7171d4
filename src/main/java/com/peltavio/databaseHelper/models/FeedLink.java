/*
 * Pairs a feed id with one link URL kept as a plain String, with no parsing or validation. Several
 * links take several objects.
 */
package com.peltavio.databaseHelper.models;

public class FeedLink {

  private int feed_id;
  private String link_url;

  public FeedLink(int feed_id, String link_url) {
    this.feed_id = feed_id;
    this.link_url = link_url;
  }

  public int getFeed_id() {
    return feed_id;
  }

  public void setFeed_id(int feed_id) {
    this.feed_id = feed_id;
  }

  public String getLink_url() {
    return link_url;
  }

  public void setLink_url(String link_url) {
    this.link_url = link_url;
  }
}
