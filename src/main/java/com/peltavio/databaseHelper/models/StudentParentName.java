/*
 * Holds a student together with a parent: child and parent names, a roll number kept as a String,
 * both ids, a profile picture String, and two selection flags. Three constructors fill names only,
 * names plus ids, or nothing, and unset fields stay null, 0 or false. The two flags are separate
 * booleans, so the student and the parent are marked selected independently; ClassSectionName
 * keeps a list of these alongside its own group flags.
 */
package com.peltavio.databaseHelper.models;

public class StudentParentName {
  private String child_name;
  private String parent_name;
  /**
   * A String, so roll numbers compare as text, where "10" sorts before "9".
   */
  private String class_roll_number;
  private int student_id;
  private int parent_id;
  private boolean isStudentSelected;
  private boolean isParentSelected;
  /**
   * Only its setter fills this field, so it stays null until that setter is called.
   */
  private String profilePicture;

  public String getProfilePicture() {
    return profilePicture;
  }

  public void setProfilePicture(String profilePicture) {
    this.profilePicture = profilePicture;
  }

  public boolean isParentSelected() {
    return isParentSelected;
  }

  public void setParentSelected(boolean parentSelected) {
    isParentSelected = parentSelected;
  }

  public boolean isStudentSelected() {
    return isStudentSelected;
  }

  public void setStudentSelected(boolean studentSelected) {
    isStudentSelected = studentSelected;
  }

  public StudentParentName() {
  }

  /**
   * Leaves student_id and parent_id at 0 and both flags false.
   */
  public StudentParentName(String child_name, String parent_name, String class_roll_number) {
    this.child_name = child_name;
    this.parent_name = parent_name;
    this.class_roll_number = class_roll_number;
  }

  public StudentParentName(String child_name, String parent_name, String class_roll_number, int student_id, int parent_id) {
    this.child_name = child_name;
    this.parent_name = parent_name;
    this.class_roll_number = class_roll_number;
    this.student_id = student_id;
    this.parent_id = parent_id;
  }

  public String getChild_name() {
    return child_name;
  }

  public void setChild_name(String child_name) {
    this.child_name = child_name;
  }

  public String getParent_name() {
    return parent_name;
  }

  public void setParent_name(String parent_name) {
    this.parent_name = parent_name;
  }

  public String getClass_roll_number() {
    return class_roll_number;
  }

  public void setClass_roll_number(String class_roll_number) {
    this.class_roll_number = class_roll_number;
  }

  public int getStudent_id() {
    return student_id;
  }

  public void setStudent_id(int student_id) {
    this.student_id = student_id;
  }

  public int getParent_id() {
    return parent_id;
  }

  public void setParent_id(int parent_id) {
    this.parent_id = parent_id;
  }
}
