/*
 * Reply for one exam's settings: check isOk before reading responseObject, and use message when it
 * is false.
 */
package com.peltavio.newexaminationmodule.models.response.wrapper;

import com.peltavio.newexaminationmodule.models.response.core.ExaminationSettings;

/**
 * One exam's settings.
 */
public class ExaminationSettingsResponse {
    private boolean isOk;
    private String message;
    private ExaminationSettings responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public ExaminationSettings getResponseObject() {
        return responseObject;
    }
}
