/*
 * Holds the body of one feed: its id and type, title, description and location, a date range kept
 * as java.util.Date, separate from and to times kept as Strings, and four has_* fields stored as
 * ints. The thirteen-argument constructor is the only one, so every instance starts with all
 * fields set. The setters then replace single values.
 */
package com.peltavio.databaseHelper.models;

import java.util.Date;

public class FeedContent {

  private int feed_id;
  /**
   * The getters and setters pass the same Date object in and out. Since java.util.Date is mutable,
   * changing a returned Date also changes this record's value.
   */
  private Date from_date;
  private Date to_date;
  /**
   * The times are kept apart from from_date and to_date, and no link between a time string and its
   * date is enforced here.
   */
  private String from_time;
  private String to_time;
  private String title;
  private String description;
  /**
   * These four flag-style fields are ints, and nothing here limits them to 0 or 1.
   */
  private int has_files;
  private int has_images;
  private int has_links;
  private int has_video;
  private int feed_type_id;
  private String location;

  /**
   * Parameter order: feed_id, the two dates, the two times, title, description, the four has_*
   * ints, feed_type_id, then location. Runs of adjacent ints and adjacent Strings mean swapped
   * arguments compile without error.
   */
  public FeedContent(int feed_id, Date from_date, Date to_date, String from_time, String to_time, String title, String description, int has_files, int has_images, int has_links, int has_video, int feed_type_id, String location) {
    this.feed_id = feed_id;
    this.from_date = from_date;
    this.to_date = to_date;
    this.from_time = from_time;
    this.to_time = to_time;
    this.title = title;
    this.description = description;
    this.has_files = has_files;
    this.has_images = has_images;
    this.has_links = has_links;
    this.has_video = has_video;
    this.feed_type_id = feed_type_id;
    this.location = location;
  }

  public int getFeed_id() {
    return feed_id;
  }

  public void setFeed_id(int feed_id) {
    this.feed_id = feed_id;
  }

  public Date getFrom_date() {
    return from_date;
  }

  public void setFrom_date(Date from_date) {
    this.from_date = from_date;
  }

  public Date getTo_date() {
    return to_date;
  }

  public void setTo_date(Date to_date) {
    this.to_date = to_date;
  }

  public String getFrom_time() {
    return from_time;
  }

  public void setFrom_time(String from_time) {
    this.from_time = from_time;
  }

  public String getTo_time() {
    return to_time;
  }

  public void setTo_time(String to_time) {
    this.to_time = to_time;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public int getHas_files() {
    return has_files;
  }

  public void setHas_files(int has_files) {
    this.has_files = has_files;
  }

  public int getHas_images() {
    return has_images;
  }

  public void setHas_images(int has_images) {
    this.has_images = has_images;
  }

  public int getHas_links() {
    return has_links;
  }

  public void setHas_links(int has_links) {
    this.has_links = has_links;
  }

  public int getHas_video() {
    return has_video;
  }

  public void setHas_video(int has_video) {
    this.has_video = has_video;
  }

  public int getFeed_type_id() {
    return feed_type_id;
  }

  public void setFeed_type_id(int feed_type_id) {
    this.feed_type_id = feed_type_id;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }
}
