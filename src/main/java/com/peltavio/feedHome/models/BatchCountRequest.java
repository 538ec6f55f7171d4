/*
 * Holds user, school and academic year ids as strings, set once by the constructor and never
 * changed, since the class has no setters.
 */
package com.peltavio.feedHome.models;

public class BatchCountRequest {

    private String userId;
    private String schoolId;
    private String academicYearId;

    public BatchCountRequest(String userId, String schoolId, String academicYearId) {
        this.userId = userId;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
    }
}
