package com.peltavio.timetable;

/**
 * The timetable versions in which a teacher has periods.
 */
public class TimeTableVersionDetail {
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
}
