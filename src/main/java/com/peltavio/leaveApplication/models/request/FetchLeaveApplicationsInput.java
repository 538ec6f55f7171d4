package com.peltavio.leaveApplication.models.request;

/**
 * Request body of fetchLeaveApplications: the user whose decided applications are listed.
 */
public class FetchLeaveApplicationsInput {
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
