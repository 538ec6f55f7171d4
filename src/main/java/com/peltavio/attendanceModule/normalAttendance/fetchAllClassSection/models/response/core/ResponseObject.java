/*
 * Gson model for one entry of the class-section list. The "ClassSection", "Class" and "Section"
 * JSON keys each map onto one nested object, and every field has a plain getter and setter with no
 * other logic.
 */
package com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseObject {

    /**
     * The JSON keys are capitalised and differ from the field names, so the annotation strings,
     * not the Java names, must match the server payload.
     */
    @SerializedName("ClassSection")
    @Expose
    private ClassSection classSectionDetails;
    @SerializedName("Class")
    @Expose
    private Class classDetails;
    @SerializedName("Section")
    @Expose
    private Section sectionDetails;

    public ClassSection getClassSectionDetails() {
        return classSectionDetails;
    }

    public void setClassSectionDetails(ClassSection classSectionDetails) {
        this.classSectionDetails = classSectionDetails;
    }

    public Class getClassDetails() {
        return classDetails;
    }

    public void setClassDetails(Class classDetails) {
        this.classDetails = classDetails;
    }

    public Section getSectionDetails() {
        return sectionDetails;
    }

    public void setSectionDetails(Section sectionDetails) {
        this.sectionDetails = sectionDetails;
    }
}
