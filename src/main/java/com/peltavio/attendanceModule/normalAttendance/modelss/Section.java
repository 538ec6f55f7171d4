package com.peltavio.attendanceModule.normalAttendance.modelss;

/**
 * A section of a class as the older server lists it, with its class-section id.
 */
public class Section {

    private int sectionId;
    private int classSectionId;
    private String sectionName;

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setClassSectionId(int classSectionId) {
        this.classSectionId = classSectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
