/*
 * Carries the four values that identify one class section's timetable: class section, version,
 * school and academic year. All ids are strings except the version, which is an int.
 */
package com.peltavio.timetable;

public class TimetableInputClass {

    /**
     * Held as a String, unlike the int ids in the teacher request classes.
     */
    private String classSectionId;
    private int versionId;
    private String schoolId;
    private String academicYearId;

    /**
     * Fields are stored as given with no checks, so null or empty strings pass through unchanged.
     */
    public TimetableInputClass(String classSectionId, int versionId, String schoolId, String academicYearId) {
        this.classSectionId = classSectionId;
        this.versionId = versionId;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
    }

    public String getClassSectionId() {
        return classSectionId;
    }

    public void setClassSectionId(String classSectionId) {
        this.classSectionId = classSectionId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }
}
