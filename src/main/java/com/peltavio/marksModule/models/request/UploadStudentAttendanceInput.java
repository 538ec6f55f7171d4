/*
 * A Serializable request body for per-student attendance under one test head, held in public
 * fields that callers set directly.
 */
package com.peltavio.marksModule.models.request;

import com.peltavio.marksModule.models.response.core.StudentAttendanceDetail;

import java.io.Serializable;
import java.util.List;

public class UploadStudentAttendanceInput implements Serializable {
    public long academicYearId;
    public long schoolId;
    public long testHeadId;
    public long userId;
    public List<StudentAttendanceDetail> attendanceDetails;
}
