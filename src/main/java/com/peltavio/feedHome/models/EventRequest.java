/*
 * Mutable, Serializable bundle for acting on an event in a feed, with feed type, user, feed and
 * event ids, chosen option, assignment mode, comment and attached files, all filled through
 * setters after default construction.
 */
package com.peltavio.feedHome.models;

import java.io.Serializable;
import java.util.List;

public class EventRequest implements Serializable {

    private List<FilesList> fileList;
    private long schoolId;
    private String feedType;
    private long userId;
    private long feedId;
    private long eventId;
    private int eventOptionId;
    private int assignmentMode;
    private String comment;

    /**
     * schoolId, assignmentMode and comment have setters but no getters, so this class lets callers
     * write them but not read them back.
     */
    public void setSchoolId(long _id) {
        schoolId = _id;
    }

    public void setAssignmentMode(int _int) {
        assignmentMode = _int;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    /**
     * The getter and setter use the name "event response" for the eventOptionId field.
     */
    public int getEventResponse() {
        return eventOptionId;
    }

    public void setEventResponse(int eventOptionId) {
        this.eventOptionId = eventOptionId;
    }

    /**
     * Returns the stored list itself rather than a copy; it is null until setFile is called.
     */
    public List<FilesList> getFile() {
        return fileList;
    }

    public void setFile(List<FilesList> fileList) {
        this.fileList = fileList;
    }
}
