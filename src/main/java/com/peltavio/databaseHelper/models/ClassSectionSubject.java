/*
 * Links a class section, a subject and an academic year under the record's own int id, and can
 * also carry the class and section names for display. The two constructors with arguments fill
 * different groups of fields: one sets the names and the own id, the other sets the four ids.
 * Fields outside the chosen group stay null or 0 until their setters are called.
 */
package com.peltavio.databaseHelper.models;

public class ClassSectionSubject {

  /**
   * The only field that both constructors with arguments set.
   */
  private int classSectionSubjectId;
  private int classSectionId;
  private int subjectId;
  private int academicYearId;
  private String className;
  private String sectionName;

  public ClassSectionSubject() {

  }

  /**
   * Leaves classSectionId, subjectId and academicYearId at 0.
   */
  public ClassSectionSubject(String className, String sectionName, int classSectionSubjectId) {
    this.className = className;
    this.sectionName = sectionName;
    this.classSectionSubjectId = classSectionSubjectId;
  }

  /**
   * Leaves className and sectionName null.
   */
  public ClassSectionSubject(int classSectionSubjectId, int classSectionId, int subjectId, int academicYearId) {
    this.classSectionSubjectId = classSectionSubjectId;
    this.classSectionId = classSectionId;
    this.subjectId = subjectId;
    this.academicYearId = academicYearId;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getSectionName() {
    return sectionName;
  }


  public void setSectionName(String sectionName) {
    this.sectionName = sectionName;
  }

  public int getAcademicYearId() {
    return academicYearId;
  }

  public void setAcademicYearId(int academicYearId) {
    this.academicYearId = academicYearId;
  }

  public int getClassSectionSubjectId() {
    return classSectionSubjectId;
  }

  public void setClassSectionSubjectId(int classSectionSubjectId) {
    this.classSectionSubjectId = classSectionSubjectId;
  }

  public int getClassSectionId() {
    return classSectionId;
  }

  public void setClassSectionId(int classSectionId) {
    this.classSectionId = classSectionId;
  }

  public int getSubjectId() {
    return subjectId;
  }

  public void setSubjectId(int subjectId) {
    this.subjectId = subjectId;
  }
}
