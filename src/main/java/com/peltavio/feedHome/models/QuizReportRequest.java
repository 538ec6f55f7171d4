/*
 * Copies the values of SP.USER_ID(), SP.SCHOOL_ID() and SP.ACADEMIC_YEAR_ID() at construction,
 * leaving only the feed id for the caller to set.
 */
package com.peltavio.feedHome.models;

import com.peltavio.utils.SP;

public class QuizReportRequest {

    private long userId;
    private long schoolId;
    private long academicYearId;
    private long feedId;

    public QuizReportRequest() {
        userId = SP.USER_ID();
        schoolId = SP.SCHOOL_ID();
        academicYearId = SP.ACADEMIC_YEAR_ID();
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }
}
