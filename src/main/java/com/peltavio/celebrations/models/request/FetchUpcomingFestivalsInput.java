package com.peltavio.celebrations.models.request;

/**
 * Asks for the school's festivals of today and the days to come, for the user and academic year.
 */
public class FetchUpcomingFestivalsInput {

    private int academicYearId;
    private long schoolId;
    private long userId;

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
