/*
 * Holds a school id, an academic year id and a hash string, set once through the constructor, for
 * a period lookup request.
 */
package com.peltavio.attendanceModule.advanceAttendance.models.Period;

public class PeriodRequest {
    private String schoolId;
    private String academicYearId;
    private String hashString;

    public PeriodRequest(String schoolId, String academicYearId, String hashString) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.hashString = hashString;
    }
}
