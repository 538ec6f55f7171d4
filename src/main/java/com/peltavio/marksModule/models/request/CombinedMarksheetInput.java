package com.peltavio.marksModule.models.request;

/**
 * Names one student of a school in an academic year.
 */
public class CombinedMarksheetInput {
    private long schoolId;
    private int academicYearId;
    private long studentId;

    public CombinedMarksheetInput(long schoolId, int academicYearId, long studentId) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.studentId = studentId;
    }
}
