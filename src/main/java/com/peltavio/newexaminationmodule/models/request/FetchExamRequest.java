package com.peltavio.newexaminationmodule.models.request;

import java.util.List;

/**
 * Request body for the exams whose results a user may see: a teacher's by the groups given, a
 * student's by the user id (the child's for a parent).
 */
public class FetchExamRequest {
    private long schoolId;
    private int academicYearId;
    private long userId;
    private List<String> groupIds;

    public FetchExamRequest(long schoolId, int academicYearId, long userId, List<String> groupIds) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
        this.groupIds = groupIds;
    }
}
