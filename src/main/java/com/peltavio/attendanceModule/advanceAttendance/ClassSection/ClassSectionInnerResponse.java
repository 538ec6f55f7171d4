/*
 * Model of one class-section subject, with its ids and names, read through getters.
 */
package com.peltavio.attendanceModule.advanceAttendance.ClassSection;

/**
 * A subject taught in a class-section, which period attendance is taken for.
 */
public class ClassSectionInnerResponse {

    private long classSectionSubjectId;
    private long classSectionId;
    private String classSectionName;
    private String subjectName;

    public long getClassSectionSubjectId() {
        return classSectionSubjectId;
    }

    public long getClassSectionId() {
        return classSectionId;
    }

    public String getClassSectionName() {
        return classSectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * ArrayAdapter shows each item's toString, so the subject spinner in TakeAdvanceAttendance
     * lists subject names.
     */
    @Override
    public String toString() {
        return subjectName;
    }
}
