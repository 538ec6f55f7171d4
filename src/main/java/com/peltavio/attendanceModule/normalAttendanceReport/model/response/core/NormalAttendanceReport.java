package com.peltavio.attendanceModule.normalAttendanceReport.model.response.core;

import com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core.AdvanceAttendanceReport;

/**
 * One student's day attendance over a date range: the period report's summary (name, photo, roll
 * number, present, absent and late counts, selection), with the student's id as a number.
 */
public class NormalAttendanceReport extends AdvanceAttendanceReport {

    private int userId;

    public int getUserId() {
        return userId;
    }
}
