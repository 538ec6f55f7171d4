package com.peltavio.marksModule.models.request;

/**
 * Asks for the activities that a class section is graded in under one test head.
 */
public class FetchCSSTestHeadsForActivityInput {
    private long schoolId;
    private int academicYearId;
    private long userId;
    private long classSectionId;
    private long testHeadId;

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setClassSectionId(long classSectionId) {
        this.classSectionId = classSectionId;
    }

    public void setTestHeadId(long testHeadId) {
        this.testHeadId = testHeadId;
    }
}
