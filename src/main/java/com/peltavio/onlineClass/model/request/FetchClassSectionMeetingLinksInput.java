package com.peltavio.onlineClass.model.request;

/**
 * Body of fetchClassSectionMeetingLinks: the user whose class sections' meeting links are asked for.
 */
public class FetchClassSectionMeetingLinksInput {
    private long schoolId;
    private long userId;
    private int academicYearId;
    private int userTypeId;

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }
}
