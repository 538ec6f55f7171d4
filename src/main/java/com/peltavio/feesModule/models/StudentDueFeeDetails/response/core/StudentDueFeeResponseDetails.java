/*
 * Gson model for one due-fee entry: a class-sections string, a list of Student records and four
 * boolean status flags. Only classSections and student carry @SerializedName and @Expose. Under an
 * expose-only Gson configuration the four flags are skipped and stay false until set in code;
 * under default Gson they are matched by their plain field names. The accessors mix get-prefixed
 * boolean getters with an is-prefixed one for isChangeable.
 */
package com.peltavio.feesModule.models.StudentDueFeeDetails.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentDueFeeResponseDetails implements Serializable {

    @SerializedName("classSections")
    @Expose
    private String classSections;
    /**
     * Null until Gson fills it or setStudent is called, so a reply without the student key yields
     * null rather than an empty list.
     */
    @SerializedName("student")
    @Expose
    private List<Student> student = null;
    /**
     * The four flags are primitive booleans, so a missing value reads as false and cannot be told
     * apart from an explicit false.
     */
    private boolean remindStatus;
    private boolean clearStatus;
    private boolean paidStatus;
    private boolean isChangeable;

    public boolean isChangeable() {
        return isChangeable;
    }

    /**
     * The parameter name differs from the field, so the plain assignment still writes the field
     * isChangeable.
     */
    public void setChangeable(boolean changeable) {
        isChangeable = changeable;
    }

    public boolean getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(boolean paidStatus) {
        this.paidStatus = paidStatus;
    }


    public String getClassSections() {
        return classSections;
    }

    public void setClassSections(String classSections) {
        this.classSections = classSections;
    }

    public List<Student> getStudent() {
        return student;
    }

    public void setStudent(List<Student> student) {
        this.student = student;
    }

    public boolean getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(boolean remindStatus) {
        this.remindStatus = remindStatus;
    }

    public boolean getClearStatus() {
        return clearStatus;
    }

    public void setClearStatus(boolean clearStatus) {
        this.clearStatus = clearStatus;
    }
}
