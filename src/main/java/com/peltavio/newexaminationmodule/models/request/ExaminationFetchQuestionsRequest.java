package com.peltavio.newexaminationmodule.models.request;

/**
 * Request body for the questions of one exam, for the user who takes it.
 */
public class ExaminationFetchQuestionsRequest {
    private String schoolId;
    private String academicYearId;
    private String userId;
    private String examinationId;

    public ExaminationFetchQuestionsRequest(String schoolId, String academicYearId, String userId, String examinationId) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
        this.examinationId = examinationId;
    }
}
