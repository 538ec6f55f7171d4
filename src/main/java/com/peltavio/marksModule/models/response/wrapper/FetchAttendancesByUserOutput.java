package com.peltavio.marksModule.models.response.wrapper;

import com.peltavio.marksModule.models.response.core.StudentAttendanceDetail;

import java.util.List;

/**
 * The students of a class section with their working and present days in a test head.
 */
public class FetchAttendancesByUserOutput {
    private boolean isOk;
    private String message;
    private List<StudentAttendanceDetail> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<StudentAttendanceDetail> getResponseObject() {
        return responseObject;
    }
}
