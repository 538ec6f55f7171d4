package com.peltavio.timetable;

/**
 * One period of the day: its name and time, such as "09:00 - 09:45".
 */
class PeriodHeader {
    private String periodName;
    private String timePeriod;

    public String getPeriodName() {
        return periodName;
    }

    public String getTimePeriod() {
        return timePeriod;
    }
}
