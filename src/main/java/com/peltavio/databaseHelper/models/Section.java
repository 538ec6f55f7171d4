/*
 * Holds a section's id, name and academic year id, plus a classSectionId that no constructor sets.
 * The three-argument constructor fills everything except classSectionId. The empty constructor
 * leaves the name null and every id at 0.
 */
package com.peltavio.databaseHelper.models;

public class Section {

  private long section_id;
  private String section_name;
  private long academic_year_id;
  /**
   * Stays 0 until setClassSectionId is called.
   */
  private long classSectionId;

  public Section(long section_id, String section_name, long academic_year_id) {
    this.section_id = section_id;
    this.section_name = section_name;
    this.academic_year_id = academic_year_id;
  }

  public Section() {
  }

  public long getClassSectionId() {
    return classSectionId;
  }

  public void setClassSectionId(long classSectionId) {
    this.classSectionId = classSectionId;
  }

  public long getSection_id() {
    return section_id;
  }

  public void setSection_id(int section_id) {
    this.section_id = section_id;
  }

  public String getSection_name() {
    return section_name;
  }

  public void setSection_name(String section_name) {
    this.section_name = section_name;
  }

  public long getAcademic_year_id() {
    return academic_year_id;
  }

  public void setAcademic_year_id(int academic_year_id) {
    this.academic_year_id = academic_year_id;
  }
}
