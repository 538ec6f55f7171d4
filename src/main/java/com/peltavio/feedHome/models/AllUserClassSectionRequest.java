/*
 * Holds the school, academic year, user and user type ids with a hash string, all set once in the
 * constructor; with no getters or setters the values cannot change afterwards.
 */
package com.peltavio.feedHome.models;

public class AllUserClassSectionRequest {

    private int schoolId;
    private int academicYearId;
    private int userId;
    private int userTypeId;
    private String hashString;

    public AllUserClassSectionRequest(int schoolId, int academicYearId, int userId, int userTypeId, String hashString) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
        this.userTypeId = userTypeId;
        this.hashString = hashString;
    }
}
