/*
 * Holds a subject's id, name and academic year id, plus a selection flag, a classSectionSubjectId
 * and a list of TeacherName entries that only setters fill. The three-argument constructor sets
 * just the first three values, so classSectionSubjectId starts at 0, the flag at false and the
 * list at null.
 */
package com.peltavio.databaseHelper.models;

import java.util.List;

public class Subject {

  /**
   * Not set by either constructor, so it stays 0 until setClassSectionSubjectId is called.
   */
  private int classSectionSubjectId;
  private int subject_id;
  private String subject_name;
  private int academic_year_id;
  private boolean isSubjectSelected;
  /**
   * Null until setTeacherNameList is called. The setter keeps the caller's list reference, so
   * later edits to that list show through the getter.
   */
  private List<TeacherName> teacherNameList;

  public boolean isSubjectSelected() {
    return isSubjectSelected;
  }

  public void setSubjectSelected(boolean subjectSelected) {
    isSubjectSelected = subjectSelected;
  }

  public Subject() {
  }

  public Subject(int subject_id, String subject_name, int academic_year_id) {
    this.subject_id = subject_id;
    this.subject_name = subject_name;
    this.academic_year_id = academic_year_id;
  }

  public List<TeacherName> getTeacherNameList() {
    return teacherNameList;
  }

  public void setTeacherNameList(List<TeacherName> teacherNameList) {
    this.teacherNameList = teacherNameList;
  }

  public int getClassSectionSubjectId() {
    return classSectionSubjectId;
  }

  public void setClassSectionSubjectId(int classSectionSubjectId) {
    this.classSectionSubjectId = classSectionSubjectId;
  }

  public int getSubject_id() {
    return subject_id;
  }

  public void setSubject_id(int subject_id) {
    this.subject_id = subject_id;
  }

  public String getSubject_name() {
    return subject_name;
  }

  public void setSubject_name(String subject_name) {
    this.subject_name = subject_name;
  }

  public int getAcademic_year_id() {
    return academic_year_id;
  }

  public void setAcademic_year_id(int academic_year_id) {
    this.academic_year_id = academic_year_id;
  }
}
