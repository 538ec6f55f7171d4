/*
 * Collects the user's answers to one quiz for sending, in the same shape as the poll reply: the
 * feed item, school, user and academic year as Strings, a type, and the answers as
 * QuizDetailScreenActivity.QuizAnswer entries. It has setters only, so the caller fills every
 * field before sending it, and any field never set stays null.
 */
package com.peltavio.feedHome.models;

import com.peltavio.feedHome.QuizDetailScreenActivity;

import java.util.List;

/**
 * Request body for replyToQuiz: the options the user chose for each question of a quiz.
 */
public class QuizAnswered {
    private String feedId;
    private String schoolId;
    private String type;
    private String userId;
    private String academicYearId;
    /**
     * The setter stores the list it is given, not a copy, so changes made to it later also appear
     * in what is sent.
     */
    private List<QuizDetailScreenActivity.QuizAnswer> optionAnswered;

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

    public void setOptionAnswered(List<QuizDetailScreenActivity.QuizAnswer> optionAnswered) {
        this.optionAnswered = optionAnswered;
    }
}
