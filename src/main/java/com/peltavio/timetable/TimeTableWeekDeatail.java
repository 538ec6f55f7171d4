package com.peltavio.timetable;

import java.util.List;

/**
 * A week's timetable: the periods of the day with their times, and for each day of the week the
 * subject of each period.
 */
public class TimeTableWeekDeatail {
    private boolean isOk;
    private String message;
    private ResponseObject responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject {
        private List<PeriodHeader> periodDetailsList;
        private List<DayDetail> listOfDays;

        public List<PeriodHeader> getPeriodDetailsList() {
            return periodDetailsList;
        }

        public List<DayDetail> getListOfDays() {
            return listOfDays;
        }
    }

    /**
     * One day of the week, its subjects in period order.
     */
    public static class DayDetail {
        private String dayOfTheWeek;
        private List<SubjectDetail> subjectList;

        public String getDayOfTheWeek() {
            return dayOfTheWeek;
        }

        public List<SubjectDetail> getSubjectList() {
            return subjectList;
        }
    }
}
