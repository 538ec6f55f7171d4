/*
 * Adds to the common DefaultResponse fields a list of per-student group attendance entries; the
 * class has no setter, so the list is filled only when the response body is turned into this
 * object.
 */
package com.peltavio.groupAttendance.groupAttendanceReport.models.response.wrapper;

import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.groupAttendance.groupAttendanceReport.models.response.core.GroupAttendanceReport;

import java.util.ArrayList;

/**
 * The server's group attendance report: one GroupAttendanceReport a student.
 */
public class GroupAttendanceReportResponse extends DefaultResponse {

    /**
     * Holds null, not an empty list, when nothing fills it, so callers check it before iterating.
     */
    private ArrayList<GroupAttendanceReport> responseObject;

    public ArrayList<GroupAttendanceReport> getResponseObject() {
        return responseObject;
    }
}
