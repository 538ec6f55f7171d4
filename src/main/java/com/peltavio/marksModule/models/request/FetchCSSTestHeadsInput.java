package com.peltavio.marksModule.models.request;

/**
 * Whose class, section, test head and subject tree to fetch for a marks upload.
 */
public class FetchCSSTestHeadsInput {
    private int academicYearId;
    private long schoolId;
    private long userId;

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
