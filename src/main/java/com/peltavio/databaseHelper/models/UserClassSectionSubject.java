/*
 * Pairs a class section subject id with a user id, both ints set together by the only constructor,
 * one pair per object.
 */
package com.peltavio.databaseHelper.models;

public class UserClassSectionSubject {

  /**
   * The same int type as ClassSectionSubject's classSectionSubjectId, so values pass between the
   * two classes without conversion.
   */
  private int class_section_subject_id;
  private int user_id;

  public UserClassSectionSubject(int class_section_subject_id, int user_id) {
    this.class_section_subject_id = class_section_subject_id;
    this.user_id = user_id;
  }

  public int getClass_section_subject_id() {
    return class_section_subject_id;
  }

  public void setClass_section_subject_id(int class_section_subject_id) {
    this.class_section_subject_id = class_section_subject_id;
  }

  public int getUser_id() {
    return user_id;
  }

  public void setUser_id(int user_id) {
    this.user_id = user_id;
  }
}
