/*
 * Holds one exam's results: isOk and message give the call's outcome, and responseObject holds the
 * rows; with getters only, its fields are filled from outside.
 */
package com.peltavio.newexaminationmodule.models.response.wrapper;

import com.peltavio.newexaminationmodule.models.response.core.ResultDetail2;

import java.util.List;

/**
 * The results of one exam, a row per submission.
 */
public class ResultDetailResponse2 {
    private boolean isOk;
    private String message;
    private List<ResultDetail2> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultDetail2> getResponseObject() {
        return responseObject;
    }
}
