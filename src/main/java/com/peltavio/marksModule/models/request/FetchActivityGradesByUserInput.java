/*
 * A mutable holder of the ids used to look up one user's activity grades: school, academic year,
 * test head, activity, class section and user. Each setter stores its value unchecked, and each
 * getter returns it. Any id that was never set reads as 0.
 */
package com.peltavio.marksModule.models.request;

public class FetchActivityGradesByUserInput {
    private long schoolId;

    /**
     * The only int among these ids; the others are long.
     */
    private int academicYearId;

    private long testHeadId;

    private long activityId;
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

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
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
