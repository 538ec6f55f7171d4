package com.peltavio.assessments.viewCheckedFile.models.response;

import com.peltavio.assessments.viewCheckedFile.models.response.core.CheckedFile;

/**
 * The reply to fetchCheckedFiles: the checked file, when a teacher has checked it.
 */
public class ViewCheckedFileOutput {
    private boolean isOk;
    private String message;
    private CheckedFile responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public CheckedFile getResponseObject() {
        return responseObject;
    }
}
