/*
 * Ties one file path to a feed and a feed type. The path is kept as the String given, with no
 * check that it exists or is well formed.
 */
package com.peltavio.databaseHelper.models;

public class FeedFile {

  private int feed_id;
  private int feed_type_id;
  private String file_path;

  /**
   * The order is feed id, feed type id, then path.
   */
  public FeedFile(int feed_id, int feed_type_id, String file_path) {
    this.feed_id = feed_id;
    this.feed_type_id = feed_type_id;
    this.file_path = file_path;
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

  public String getFile_path() {
    return file_path;
  }

  public void setFile_path(String file_path) {
    this.file_path = file_path;
  }
}
