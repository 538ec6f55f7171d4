package com.peltavio.newexaminationmodule.models.request;

/**
 * Request body for one exam's settings; every id is sent as a string.
 */
public class ExaminationSettingsRequest {
    private String schoolId;
    private String academicYearId;
    private String userId;
    private String examinationId;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }
}
