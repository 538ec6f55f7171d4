/*
 * Carries the school id and a tags string, sent as the body of the video list request; until set,
 * they stay at zero and null.
 */
package com.peltavio.teachingassistant.models.request;

import java.io.Serializable;

public class VideoListRequest implements Serializable {

    private long schoolId;
    private String tags;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
