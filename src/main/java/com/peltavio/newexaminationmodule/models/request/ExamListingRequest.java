package com.peltavio.newexaminationmodule.models.request;

/**
 * Request body for the exams of the signed-in user; every id is sent as a string.
 */
public class ExamListingRequest {
    private String schoolId;
    private String academicYearId;
    private String userId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
