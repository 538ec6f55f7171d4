/*
 * Pairs a class name and a section name with their ids, two selection flags and a list of
 * StudentParentName entries, so one object can describe a class section and the students and
 * parents in it. Four constructors fill different subsets of the fields, and any field not passed
 * keeps Java's default of null, 0 or false. getClasSectionName joins the two names into one
 * display string.
 */
package com.peltavio.databaseHelper.models;

import java.util.List;

public class ClassSectionName {

  private String class_name;
  private String section_name;
  private int class_id;
  private int section_id;
  private int class_section_id;
  /**
   * Both group flags start false under every constructor and change only through their setters.
   */
  private boolean isParentGroupSelected;
  private boolean isChildGroupSelected;
  /**
   * Stays null until setStudentParentNameList is called. The setter keeps the caller's list
   * reference, so later edits to that list show through the getter.
   */
  private List<StudentParentName> studentParentNameList;

  public boolean isParentGroupSelected() {
    return isParentGroupSelected;
  }

  public void setParentGroupSelected(boolean parentGroupSelected) {
    isParentGroupSelected = parentGroupSelected;
  }

  public boolean isChildGroupSelected() {
    return isChildGroupSelected;
  }

  public void setChildGroupSelected(boolean childGroupSelected) {
    isChildGroupSelected = childGroupSelected;
  }

  public List<StudentParentName> getStudentParentNameList() {
    return studentParentNameList;
  }

  public void setStudentParentNameList(List<StudentParentName> studentParentNameList) {
    this.studentParentNameList = studentParentNameList;
  }

  public ClassSectionName(String class_name, String section_name, int class_id, int section_id, int class_section_id) {
    this.class_name = class_name;
    this.section_name = section_name;
    this.class_id = class_id;
    this.section_id = section_id;
    this.class_section_id = class_section_id;
  }

  /**
   * Leaves class_section_id at 0, so callers that need it must call setClass_section_id
   * afterwards.
   */
  public ClassSectionName(String class_name, String section_name, int class_id, int section_id) {
    this.class_name = class_name;
    this.section_name = section_name;
    this.class_id = class_id;
    this.section_id = section_id;
  }

  public ClassSectionName() {
  }

  /**
   * Sets only the two names, and all three ids stay 0.
   */
  public ClassSectionName(String class_name, String section_name) {
    this.class_name = class_name;
    this.section_name = section_name;
  }

  public int getClass_section_id() {
    return class_section_id;
  }

  public void setClass_section_id(int class_section_id) {
    this.class_section_id = class_section_id;
  }

  public String getClass_name() {
    return class_name;
  }

  /**
   * Joins the names with one space, so class_name "10" and section_name "A" give "10 A". A null
   * part is written as the text "null", so a missing section gives "10 null".
   */
  public String getClasSectionName() {
    return class_name + " " + section_name;
  }

  public void setClass_name(String class_name) {
    this.class_name = class_name;
  }

  public String getSection_name() {
    return section_name;
  }

  public void setSection_name(String section_name) {
    this.section_name = section_name;
  }

  public int getClass_id() {
    return class_id;
  }

  public void setClass_id(int class_id) {
    this.class_id = class_id;
  }

  public int getSection_id() {
    return section_id;
  }

  public void setSection_id(int section_id) {
    this.section_id = section_id;
  }
}
