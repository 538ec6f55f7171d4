package com.peltavio.teachingassistant.models.request;

/**
 * Body for fetchTags: the tag whose tree is asked for (0 for all boards), the device and the school.
 */
public class SelectionRequest {

    private int tagId;
    private String device;
    private long schoolId;

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
