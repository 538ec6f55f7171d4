package com.peltavio.onlineClass.model.response.core;

/**
 * One online class: its subject and the link that joins its meeting.
 */
public class MeetingDetail {
    private String subjectName;
    private String meetingLink;

    public String getSubjectName() {
        return subjectName;
    }

    public String getMeetingLink() {
        return meetingLink;
    }
}
