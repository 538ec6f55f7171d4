/*
 * Links one child to a parent: nested ChildDetails and ParentDetails objects plus the student and
 * parent ids, each bound by Gson from a named JSON key. The ids are long primitives, so an absent
 * key leaves 0, while the nested objects stay null; callers must null-check the details before
 * reading them.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentChildDetail {

    /**
     * Key ChildDetails fills this field; null when the key is missing.
     */
    @Expose
    @SerializedName("ChildDetails")
    private ChildDetails childDetails;

    /**
     * The snake_case keys student_id and parent_id map to camel-case fields; long holds ids larger
     * than the int range.
     */
    @Expose
    @SerializedName("student_id")
    private long studentId;

    @Expose
    @SerializedName("parent_id")
    private long parentId;

    /**
     * Key ParentDetails; null when the key is missing.
     */
    @Expose
    @SerializedName("ParentDetails")
    private ParentDetails parentDetails;

    public ChildDetails getChildDetails() {
        return childDetails;
    }

    public void setChildDetails(ChildDetails childDetails) {
        this.childDetails = childDetails;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public ParentDetails getParentDetails() {
        return parentDetails;
    }

    public void setParentDetails(ParentDetails parentDetails) {
        this.parentDetails = parentDetails;
    }

}
