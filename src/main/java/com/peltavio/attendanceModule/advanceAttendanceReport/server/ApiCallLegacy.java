package com.peltavio.attendanceModule.advanceAttendanceReport.server;

import com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core.AdvanceAttendanceReport;
import com.peltavio.retrofit.PeltavioRestClient;

import java.io.IOException;

/**
 * Calls of the school's older server that answer plain JSON text, made on the caller's thread.
 */
public class ApiCallLegacy {

    /**
     * The period attendance of a class-section subject's students over the report's dates (its
     * class_id, class_section_id, class_section_subject_id, startDate and endDate): a JSON array
     * with one object a student (message "1", userId, name, profilePhoto, userTypeId, classRollNo,
     * presentDays, absentDays, lateDays).
     */
    public static String getClassAttedanceReport(AdvanceAttendanceReport report) throws IOException {
        return PeltavioRestClient.getInstance().getApiService().getClassAttendanceReport(report).execute().body().string();
    }
}
