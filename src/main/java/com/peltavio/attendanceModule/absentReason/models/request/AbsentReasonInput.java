package com.peltavio.attendanceModule.absentReason.models.request;

/**
 * Request of fetchAbsentReasons: the school and academic year whose reasons for an absence are
 * listed.
 */
public class AbsentReasonInput {
    private int academicYearId;
    private long schoolId;

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
