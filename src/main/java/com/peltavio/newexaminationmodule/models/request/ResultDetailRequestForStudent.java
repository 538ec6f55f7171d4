/*
 * Carries the school, student, academic year and examination ids for a student's result detail,
 * set once in the constructor with no accessors.
 */
package com.peltavio.newexaminationmodule.models.request;

public class ResultDetailRequestForStudent {
    private long schoolId;

    private long studentId;

    private int academicYearId;

    private int examinationId;


    public ResultDetailRequestForStudent(long schoolId, long studentId, int academicYearId, int examinationId) {
        this.schoolId = schoolId;
        this.studentId = studentId;
        this.academicYearId = academicYearId;
        this.examinationId = examinationId;
    }
}
