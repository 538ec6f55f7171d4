/*
 * Collects the user's answers to one poll for sending: the feed item, school, user and academic
 * year as Strings, a type, and the chosen answers as PollDetailScreen.PollAnswer entries. It has
 * setters only, so the caller fills every field before sending it, and any field never set stays
 * null.
 */
package com.peltavio.feedHome.models;

import com.peltavio.feedHome.PollDetailScreen;

import java.util.List;

/**
 * Request body for replyToPoll: the user's chosen option for each question of a poll.
 */
public class PollAnswered {
    private String feedId;
    private String schoolId;
    private String type;
    private String userId;
    private String academicYearId;
    /**
     * The setter stores the list it is given, not a copy, so changes made to that list afterwards
     * also appear in what is sent.
     */
    private List<PollDetailScreen.PollAnswer> optionAnswered;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setOptionAnswered(List<PollDetailScreen.PollAnswer> optionAnswered) {
        this.optionAnswered = optionAnswered;
    }
}
