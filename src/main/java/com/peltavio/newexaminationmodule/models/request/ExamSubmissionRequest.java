/*
 * Body for submitting a student's answers, filled only through setters because no field has a
 * getter. Unset ids stay null and autoSubmitted stays false until it is set.
 */
package com.peltavio.newexaminationmodule.models.request;

import java.util.List;

/**
 * A student's answers to one exam, one ExamOptionsSelected per question; autoSubmitted is true
 * when the answers go in without the student pressing submit.
 */
public class ExamSubmissionRequest {
    private String schoolId;
    private String academicYearId;
    private String studentId;
    private String examinationId;
    /**
     * ExamOptionsSelected entries carry either the chosen option or the written answer together
     * with its blank flag.
     */
    private List<ExamOptionsSelected> submittedAnswers;
    private String userString;
    private boolean autoSubmitted;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }

    public void setSubmittedAnswers(List<ExamOptionsSelected> submittedAnswers) {
        this.submittedAnswers = submittedAnswers;
    }

    public void setUserString(String userString) {
        this.userString = userString;
    }

    public void setAutoSubmitted(boolean autoSubmitted) {
        this.autoSubmitted = autoSubmitted;
    }
}
