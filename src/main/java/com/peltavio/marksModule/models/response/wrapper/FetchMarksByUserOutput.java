package com.peltavio.marksModule.models.response.wrapper;

import com.peltavio.marksModule.models.response.core.StudentMarksDetail;

import java.util.List;

/**
 * The students of a class section with their marks in one subject of a test head.
 */
public class FetchMarksByUserOutput {
    private boolean isOk;
    private String message;
    private List<StudentMarksDetail> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<StudentMarksDetail> getResponseObject() {
        return responseObject;
    }
}
