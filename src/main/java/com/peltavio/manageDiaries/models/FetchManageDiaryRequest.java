package com.peltavio.manageDiaries.models;

/**
 * Asks for the diaries that a student may join, with the student's own marked.
 */
public class FetchManageDiaryRequest {

    private long schoolId;
    private int academicYearId;
    private long userId;

    public FetchManageDiaryRequest(long schoolId, int academicYearId, long userId) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
    }
}
