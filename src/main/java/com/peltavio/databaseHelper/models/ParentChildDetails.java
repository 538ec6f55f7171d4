/*
 * Pairs a parent id with a student id, both longs. The no-argument constructor leaves both at 0
 * until the setters or the two-argument constructor supply values.
 */
package com.peltavio.databaseHelper.models;

public class ParentChildDetails {

  private long parentId;
  private long studentId;

  public ParentChildDetails() {
  }

  public ParentChildDetails(long parentId, long studentId) {
    this.parentId = parentId;
    this.studentId = studentId;
  }

  public long getStudentId() {
    return studentId;
  }

  public void setStudentId(int studentId) {
    this.studentId = studentId;
  }

  public long getParentId() {
    return parentId;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }
}
