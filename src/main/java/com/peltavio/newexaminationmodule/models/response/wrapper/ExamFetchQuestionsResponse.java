/*
 * Reply to the question fetch: isOk tells whether responseObject holds the questions, and message
 * carries the server's text for a failed call.
 */
package com.peltavio.newexaminationmodule.models.response.wrapper;

/**
 * The questions of one exam, objective and subjective.
 */
public class ExamFetchQuestionsResponse {
    private boolean isOk;
    private String message;
    private ExamFetchQuestionsResponseObject responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public ExamFetchQuestionsResponseObject getResponseObject() {
        return responseObject;
    }
}
