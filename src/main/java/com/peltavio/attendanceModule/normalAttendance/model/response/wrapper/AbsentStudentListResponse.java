/*
 * Holds one reply about absent students: isOk for success, message for the server's text and
 * responseObject for the students. It has only getters, so its fields are filled directly, as a
 * JSON converter does.
 */
package com.peltavio.attendanceModule.normalAttendance.model.response.wrapper;

import com.peltavio.attendanceModule.normalAttendance.model.response.core.ResponseObject;

import java.util.List;

/**
 * The students of a class-section marked absent on a date.
 */
public class AbsentStudentListResponse {

    private boolean isOk;
    private String message;
    private List<ResponseObject> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<ResponseObject> getResponseObject() {
        return responseObject;
    }
}
