/*
 * Holds group ids, school id, academic year id and a hash string, all fixed at construction;
 * groupIds is one String, not a list.
 */
package com.peltavio.feedHome.models;

public class FetchGroupMemberRequest {

    private String groupIds;
    private String schoolId;
    private String academicYearId;
    private String hashString;

    public FetchGroupMemberRequest(String groupIds, String schoolId, String academicYearId, String hashString) {
        this.groupIds = groupIds;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.hashString = hashString;
    }
}
