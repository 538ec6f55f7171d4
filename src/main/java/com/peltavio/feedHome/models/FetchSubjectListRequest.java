/*
 * Holds int school and academic year ids with a hash string, assigned once in the constructor and
 * exposed by no accessor.
 */
package com.peltavio.feedHome.models;

public class FetchSubjectListRequest {

    private int schoolId;
    private int academicYearId;
    private String hashString;

    public FetchSubjectListRequest(int schoolId, int academicYearId, String hashString) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.hashString = hashString;
    }
}
