/*
 * Callback contract through which CallNormalAttendanceListApi delivers either the fetched
 * attendance report list or a failure message, at most one per request.
 */
package com.peltavio.attendanceModule.normalAttendanceReport.viewInterfaces;

import com.peltavio.attendanceModule.normalAttendanceReport.model.response.core.NormalAttendanceReport;

import java.util.List;

public interface NormalAttendanceListView {
    void onFetchNormalAttendanceListSuccess(List<NormalAttendanceReport> normalAttendanceReportList);
    void onFetchNormalAttendanceListFailure(String message);
}
