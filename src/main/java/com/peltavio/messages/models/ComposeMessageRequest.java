/*
 * Carries the fields of a new message, all set through the constructor: sender, school and
 * academic year ids, subject, body, the multipleUserId string and an attached file list.
 */
package com.peltavio.messages.models;

import java.util.List;

public class ComposeMessageRequest {

    private String userId, schoolId, academicYearId, messageSubject, messageBody, multipleUserId;
    private List<FileDetail> fileList;

    /**
     * Replaces the attachment list given to the constructor.
     */
    public void setFileList(List<FileDetail> fileList) {
        this.fileList = fileList;
    }

    public ComposeMessageRequest(String userId, String schoolId, String academicYearId, String messageSubject, String messageBody, String
            multipleUserId, List<FileDetail> fileList) {
        this.userId = userId;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.messageSubject = messageSubject;
        this.messageBody = messageBody;
        this.multipleUserId = multipleUserId;
        this.fileList = fileList;
    }
}
