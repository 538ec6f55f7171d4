package com.peltavio.groupAttendance.groupAttendanceReport.models.response.core;

import java.io.Serializable;

/**
 * A student's present, absent and late counts in one period over a group attendance report's dates.
 */
public class GroupAttendancePeriods implements Serializable {

    private String periodName;
    private int presentDays;
    private int absentDays;
    private int lateDays;

    public String getPeriodName() {
        return periodName;
    }

    public int getPresentDays() {
        return presentDays;
    }

    public int getAbsentDays() {
        return absentDays;
    }

    public int getLateDays() {
        return lateDays;
    }
}
