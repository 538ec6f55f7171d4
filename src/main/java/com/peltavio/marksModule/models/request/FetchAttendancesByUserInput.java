/*
 * A mutable holder of the ids used to look up one user's attendance: school, academic year, test
 * head, class section and user, with no activity id. Values are stored and returned unchecked, and
 * an unset id reads as 0.
 */
package com.peltavio.marksModule.models.request;

public class FetchAttendancesByUserInput {
    private long schoolId;
    /**
     * An int, unlike the long ids around it.
     */
    private int academicYearId;
    private long testHeadId;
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
