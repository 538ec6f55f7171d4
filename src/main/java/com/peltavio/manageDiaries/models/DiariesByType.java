/*
 * A plain holder with setters and no JSON annotations, so Gson matches the field names status and
 * diaryList as they stand; both stay null until set or filled.
 */
package com.peltavio.manageDiaries.models;

import java.util.List;

/**
 * The diaries of one kind, under the kind's name.
 */
public class DiariesByType {

    private String status;
    private List<ManageDiary> diaryList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ManageDiary> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<ManageDiary> diaryList) {
        this.diaryList = diaryList;
    }
}
