package com.peltavio.newexaminationmodule.models.response.wrapper;

/**
 * The answer to a submission of an exam.
 */
public class SubmitExaminationResponse {
    private boolean isOk;
    private String message;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }
}
