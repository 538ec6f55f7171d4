/*
 * Links a class section to a subject by three integer ids, read from JSON keys of the same names.
 * Because the fields are primitive ints, a key missing from the reply leaves its value at 0 rather
 * than null. The setters allow the ids to be changed after parsing.
 */
package com.peltavio.classSectionSubject.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllClassSectionSubject {

    @SerializedName("classSectionSubjectId")
    @Expose
    private int classSectionSubjectId;
    @SerializedName("classSectionId")
    @Expose
    private int classSectionId;
    @SerializedName("subjectId")
    @Expose
    private int subjectId;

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
