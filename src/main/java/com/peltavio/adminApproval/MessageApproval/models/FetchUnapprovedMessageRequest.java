/*
 * Holds the four values that Gson writes as the JSON body of fetchUnapprovedMessageList; there are
 * no getters, so the field names become the JSON keys.
 */
package com.peltavio.adminApproval.MessageApproval.models;

public class FetchUnapprovedMessageRequest {

   private String userId;
    private String schoolId;
    private String academicYearId;
    private int lastMessageId;


    public FetchUnapprovedMessageRequest(String userId,String schoolId,String academicYearId,int lastMessageId) {
        this.userId = userId;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.lastMessageId = lastMessageId;


    }
}
