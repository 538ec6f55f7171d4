/*
 * Holds the request to record group attendance. The constructor sets all five fields once, and no
 * setter exists. The attendance data list is kept by reference, so later changes the caller makes
 * to that list still show through.
 */
package com.peltavio.groupAttendance.takeGroupAttendance.models;

import java.util.List;

public class TakeGroupAttendanceRequest {
    private String schoolId;
    private String academicYearId;
    private String teacherId;
    private String attendanceDate;
    private List<GroupAttendanceResponse.ResponseObject> attendanceData;

    public TakeGroupAttendanceRequest(String schoolId, String academicYearId, String teacherId, String attendanceDate, List<GroupAttendanceResponse.ResponseObject> attendanceData) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.teacherId = teacherId;
        this.attendanceDate = attendanceDate;
        this.attendanceData = attendanceData;
    }
}
