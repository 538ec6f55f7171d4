/*
 * Holds one attendance record for a class section on a date: a String key, the class section id,
 * the date and the attendance list as Strings, and an int upload marker. It can be built empty and
 * filled by setters, or filled at once by the five-argument constructor.
 */
package com.peltavio.databaseHelper.models;

public class NormalAttendance {

  private String key;
  private long classSectionId;
  private String attendanceDate;
  /**
   * The whole list is one String, and its internal layout is not parsed here.
   */
  private String attendanceList;
  /**
   * An int rather than a boolean, and the class stores any value it is given.
   */
  private int isAttendanceUpload;

  public NormalAttendance(String key, long classSectionId, String attendanceDate, String attendanceList, int isAttendanceUpload) {
    this.key = key;
    this.classSectionId = classSectionId;
    this.attendanceDate = attendanceDate;
    this.attendanceList = attendanceList;
    this.isAttendanceUpload = isAttendanceUpload;
  }

  public int getIsAttendanceUpload() {
    return isAttendanceUpload;
  }

  public void setIsAttendanceUpload(int isAttendanceUpload) {
    this.isAttendanceUpload = isAttendanceUpload;
  }

  /**
   * Leaves key, date and list null and the two numeric fields at 0.
   */
  public NormalAttendance() {
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public long getClassSectionId() {
    return classSectionId;
  }

  public void setClassSectionId(long classSectionId) {
    this.classSectionId = classSectionId;
  }

  public String getAttendanceDate() {
    return attendanceDate;
  }

  public void setAttendanceDate(String attendanceDate) {
    this.attendanceDate = attendanceDate;
  }

  public String getAttendanceList() {
    return attendanceList;
  }

  public void setAttendanceList(String attendanceList) {
    this.attendanceList = attendanceList;
  }
}
