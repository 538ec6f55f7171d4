/*
 * Top-level upload body: the school, student and academic year sit beside one nested
 * LeaveApplication, which has its own studentId field that the caller sets separately.
 */
package com.peltavio.leaveApplication.models.request;

import com.peltavio.leaveApplication.models.request.core.LeaveApplication;

/**
 * Request body of uploadLeaveApplication: the student applying and the application.
 */
public class UploadLeaveApplicationInput {
    private long schoolId;
    /**
     * An unset id stays 0, so studentId and academicYearId need their setters called before
     * sending.
     */
    private long studentId;
    private int academicYearId;
    /**
     * Null unless setLeaveApplication is called.
     */
    private LeaveApplication leaveApplication;

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setLeaveApplication(LeaveApplication leaveApplication) {
        this.leaveApplication = leaveApplication;
    }
}
