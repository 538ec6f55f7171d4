package com.peltavio.timetable;

/**
 * A class-section as the local database holds it, with its class and section names.
 */
public class ClassSection {
    private int classSectionId;
    private String className;
    private String sectionName;

    public ClassSection(int classSectionId, String className, String sectionName) {
        this.classSectionId = classSectionId;
        this.className = className;
        this.sectionName = sectionName;
    }

    public int getClassSectionId() {
        return classSectionId;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }
}
