/*
 * Holds school, user and feed ids plus a list of group ids; the constructor keeps the caller's
 * list reference rather than copying it.
 */
package com.peltavio.feedHome.models;

import java.util.List;

public class ShareFeedRequest {

    private String schoolId;
    private String userId;
    private String feedId;
    private List<String> groupIds;

    public ShareFeedRequest(String schoolId, String userId, String feedId, List<String> groupIds) {
        this.schoolId = schoolId;
        this.userId = userId;
        this.feedId = feedId;
        this.groupIds = groupIds;
    }
}
