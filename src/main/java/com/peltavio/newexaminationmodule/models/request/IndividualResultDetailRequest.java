/*
 * Body asking for one student's submission to one exam. Its ids are numbers, unlike the text ids
 * of ExamSubmissionRequest, and any field left unset stays zero.
 */
package com.peltavio.newexaminationmodule.models.request;

/**
 * Request body for one submission of one student, question by question.
 */
public class IndividualResultDetailRequest {
    private long schoolId;
    private int academicYearId;
    private int examinationId;
    private long studentId;
    private long submissionId;

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setExaminationId(int examinationId) {
        this.examinationId = examinationId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setSubmissionId(long submissionId) {
        this.submissionId = submissionId;
    }
}
