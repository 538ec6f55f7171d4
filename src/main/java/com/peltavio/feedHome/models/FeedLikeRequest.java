/*
 * Holds user, school, user type, academic year and feed ids, set once in the constructor; user,
 * school and feed ids are long while user type and year are int.
 */
package com.peltavio.feedHome.models;

public class FeedLikeRequest {

    private long userId;
    private long schoolId;
    private int userTypeId;
    private int academicYearId;
    private long feedId;

    public FeedLikeRequest(long userId, long schoolId, int userTypeId, int academicYearId, long feedId) {
        this.userId = userId;
        this.schoolId = schoolId;
        this.userTypeId = userTypeId;
        this.academicYearId = academicYearId;
        this.feedId = feedId;
    }
}
