package com.peltavio.manageDiaries.models;

import java.util.List;

/**
 * The diaries whose mapping the student changed, each to be joined when mapped and left when not.
 */
public class UploadManageDiariesRequest {

    private long schoolId;
    private int academicYearId;
    private long userId;
    private List<ManageDiary> diaryList;

    public UploadManageDiariesRequest(long schoolId, int academicYearId, long userId, List<ManageDiary> diaryList) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
        this.diaryList = diaryList;
    }
}
