/*
 * Carries four ids as strings; the constructor takes them in the order school, academic year,
 * student, examination, unlike the numeric request.
 */
package com.peltavio.newexaminationmodule.models.request;

public class ResultRequest {
    private String schoolId;
    private String academicYearId;
    private String studentId;
    private String examinationId;

    public ResultRequest(String schoolId, String academicYearId, String studentId, String examinationId) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.studentId = studentId;
        this.examinationId = examinationId;
    }
}
