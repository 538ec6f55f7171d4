/*
 * Callback contract for report fetches: the decoded report on success, or a user-facing message on
 * failure.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.viewInterfaces;

import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.IndividualAttendance;

public interface FetchAttendanceReportView {
    void onFetchAttendanceReportSuccess(IndividualAttendance individualAttendance);

    void onFetchAttendanceReportFailure(String message);
}
