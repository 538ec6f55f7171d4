package com.peltavio.marksModule.models.response.wrapper;

import com.peltavio.marksModule.models.response.core.StudentActivityGradeDetail;

import java.util.List;

/**
 * The students of a class section with their grades in one activity of a test head.
 */
public class FetchActivityGradesByUserOutput {
    private boolean isOk;
    private String message;
    private List<StudentActivityGradeDetail> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<StudentActivityGradeDetail> getResponseObject() {
        return responseObject;
    }
}
