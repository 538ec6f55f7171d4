/*
 * Holds the reply to the meeting-links request: isOk for the outcome and responseObject for the
 * MeetingDetail list, both read-only through getters.
 */
package com.peltavio.onlineClass.model.response;

import com.peltavio.onlineClass.model.response.core.MeetingDetail;

import java.util.List;

/**
 * Reply of fetchClassSectionMeetingLinks.
 */
public class FetchClassSectionMeetingLinksOutput {
    private boolean isOk;
    private List<MeetingDetail> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<MeetingDetail> getResponseObject() {
        return responseObject;
    }
}
