package com.peltavio.marksModule.models.response.wrapper;

import com.peltavio.marksModule.models.response.core.ActivityDetail;

import java.util.List;

/**
 * The activities that a class section is graded in under a test head.
 */
public class FetchCSSTestHeadsForActivityOutput {
    private boolean isOk;
    private String message;
    private List<ActivityDetail> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<ActivityDetail> getResponseObject() {
        return responseObject;
    }
}
