/*
 * Holds a period's id, name and academic year id, plus an attendance status that no constructor
 * sets. The two-argument constructor leaves academic_year_id at 0.
 */
package com.peltavio.databaseHelper.models;

public class Period {

  private int period_id;
  private String period_name;
  private int academic_year_id;
  private String attendanceStatus;

  public Period(int period_id, String period_name, int academic_year_id) {
    this.period_id = period_id;
    this.period_name = period_name;
    this.academic_year_id = academic_year_id;
  }

  public Period(int period_id, String period_name) {
    this.period_id = period_id;
    this.period_name = period_name;
  }

  public String getAttendanceStatus() {
    // Returns an empty string instead of null while no status has been set, so callers can use the
    // result without a null check. Setting null again brings back the empty-string result.
    return attendanceStatus == null?"":attendanceStatus;
  }

  public void setAttendanceStatus(String attendanceStatus) {
    this.attendanceStatus = attendanceStatus;
  }

  public int getPeriod_id() {
    return period_id;
  }

  public void setPeriod_id(int period_id) {
    this.period_id = period_id;
  }

  public String getPeriod_name() {
    return period_name;
  }

  public void setPeriod_name(String period_name) {
    this.period_name = period_name;
  }

  public int getAcademic_year_id() {
    return academic_year_id;
  }

  public void setAcademic_year_id(int academic_year_id) {
    this.academic_year_id = academic_year_id;
  }
}
