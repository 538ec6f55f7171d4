package com.peltavio.manageDiaries.models;

import java.util.List;

/**
 * The server's answer with the diaries that the student may join, grouped by kind.
 */
public class FetchManageDiaryResponse {

    private boolean isOk;
    private String message;
    private ResponseObject responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject {

        private List<DiariesByType> diaryList;

        public List<DiariesByType> getDiaryList() {
            return diaryList;
        }
    }
}
