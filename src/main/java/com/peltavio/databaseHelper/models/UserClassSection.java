/*
 * Pairs a class section id with a user id, both ints set together by the only constructor. Each
 * object holds one such pair.
 */
package com.peltavio.databaseHelper.models;

public class UserClassSection {

  private int class_section_id;
  private int user_id;

  /**
   * Takes the class section id first, then the user id.
   */
  public UserClassSection(int class_section_id, int user_id) {
    this.class_section_id = class_section_id;
    this.user_id = user_id;
  }

  public int getClass_section_id() {
    return class_section_id;
  }

  public void setClass_section_id(int class_section_id) {
    this.class_section_id = class_section_id;
  }

  public int getUser_id() {
    return user_id;
  }

  public void setUser_id(int user_id) {
    this.user_id = user_id;
  }
}
