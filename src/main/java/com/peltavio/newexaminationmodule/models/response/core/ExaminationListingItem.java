/*
 * Holds one exam of the user's list exactly as sent, with no parsing, so callers turn the
 * date-times, marks, counts and duration into numbers or dates themselves. It has two shapes: the
 * empty constructor, used when the listing reply is deserialized, and a three-value one that
 * leaves every other field null.
 */
package com.peltavio.newexaminationmodule.models.response.core;

/**
 * One exam in the list, every value as text; date-times read "yyyy-MM-dd HH:mm:ss" and
 * isTimeBound "1" means the timeDuration (in minutes) applies.
 */
public class ExaminationListingItem {
    private String examId;
    private String examName;
    private String examDescription;
    private String examInstructions;
    private String examStartDateTime;
    private String examEndDateTime;
    private String examStartTime;
    private String examEndTime;
    private String fullMarks;
    private String isTimeBound;
    /**
     * Minutes as text, for example "90" for an hour and a half.
     */
    private String timeDuration;
    private String questionCount;
    private String userString;

    /**
     * Leaves every field null for a deserializer to fill.
     */
    public ExaminationListingItem() {
    }

    /** An exam that the local database keeps while a student's attempt runs. */
    public ExaminationListingItem(String examId, String examName, String userString) {
        // Only the id, name and userString are set here; the description, times, marks and counts
        // stay null, so code reading them from such an item must allow for null.
        this.examId = examId;
        this.examName = examName;
        this.userString = userString;
    }

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamDescription() {
        return examDescription;
    }

    public String getExamInstructions() {
        return examInstructions;
    }

    public String getExamStartDateTime() {
        return examStartDateTime;
    }

    public String getExamEndDateTime() {
        return examEndDateTime;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public String getFullMarks() {
        return fullMarks;
    }

    public String getIsTimeBound() {
        return isTimeBound;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public String getUserString() {
        return userString;
    }
}
