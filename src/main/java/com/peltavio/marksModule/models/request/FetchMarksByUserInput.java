/*
 * A mutable holder of the ids used to look up one user's marks: school, academic year, test head,
 * class section subject, class section and user. Values are stored and returned unchecked, and an
 * unset id reads as 0.
 */
package com.peltavio.marksModule.models.request;

public class FetchMarksByUserInput {
    private long schoolId;
    /**
     * An int here, while the upload inputs hold the academic year as a long.
     */
    private int academicYearId;
    private long testHeadId;
    /**
     * The one id this class has beyond those in the attendance input.
     */
    private long classSectionSubjectId;
    private long classSectionId;
    private long userId;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public long getTestHeadId() {
        return testHeadId;
    }

    public void setTestHeadId(long testHeadId) {
        this.testHeadId = testHeadId;
    }

    public long getClassSectionSubjectId() {
        return classSectionSubjectId;
    }

    public void setClassSectionSubjectId(long classSectionSubjectId) {
        this.classSectionSubjectId = classSectionSubjectId;
    }

    public long getClassSectionId() {
        return classSectionId;
    }

    public void setClassSectionId(long classSectionId) {
        this.classSectionId = classSectionId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
