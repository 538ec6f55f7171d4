package com.peltavio.leaveApplication.models.request;

/**
 * Request body of fetchAbsentReasons: the school and academic year whose absent reasons are listed.
 */
public class FetchAbsentReasonInput {
    private int academicYearId;
    private long schoolId;

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
