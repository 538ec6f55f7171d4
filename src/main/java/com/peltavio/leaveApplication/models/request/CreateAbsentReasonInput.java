/*
 * Request body that LeaveApplicationService.createAbsentReason posts as JSON through Gson,
 * carrying the school, academic year and reason text, with plain getters and setters that do no
 * checks.
 */
package com.peltavio.leaveApplication.models.request;

public class CreateAbsentReasonInput {
    /**
     * Gson uses field names as JSON keys, so renaming a field changes the payload.
     */
    private long schoolId;
    private int academicYearId;
    private String absentReason;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getAbsentReason() {
        return absentReason;
    }

    public void setAbsentReason(String absentReason) {
        this.absentReason = absentReason;
    }
}
