package com.peltavio.studentParentDetails.model.response.core;

/**
 * A student and the parent linked to them.
 */
public class StudentParentIds {
    private long studentId;
    private long parentId;

    public long getStudentId() {
        return studentId;
    }

    public long getParentId() {
        return parentId;
    }
}
