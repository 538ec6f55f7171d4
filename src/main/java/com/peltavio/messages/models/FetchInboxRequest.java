/*
 * Holds the user, school and academic year ids, as strings, that identify whose inbox to fetch.
 */
package com.peltavio.messages.models;

public class FetchInboxRequest {

    private String userId, schoolId, academicYearId;

    public FetchInboxRequest(String userId, String schoolId, String academicYearId) {
        this.userId = userId;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
    }
}
