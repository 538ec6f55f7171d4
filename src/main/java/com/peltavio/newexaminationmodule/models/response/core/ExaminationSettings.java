/*
 * Holds one examination's configuration as a serializable value object whose fields are set and
 * read through plain accessors with no validation or conversion. Nearly every option, including
 * yes/no switches, dates, durations and counts, is kept as text, so whoever fills or reads an
 * instance decides how each value is parsed. The only derived value is allowScreenCapture(), which
 * turns an integer field into a boolean. No method depends on another, so the accessors may be
 * called in any order.
 */
package com.peltavio.newexaminationmodule.models.response.core;

import java.io.Serializable;

public class ExaminationSettings implements Serializable {

    /**
     * Kept as a String here, while ResultDetail2 stores its examination id as an int, so linking
     * the two needs a conversion.
     */
    private String examinationId;
    /**
     * Switch-style options such as this one are text, not boolean; the class never compares them,
     * so an unset option is null rather than false.
     */
    private String isSameScore;
    private String score;
    private String isNegativeMarking;
    private String negativeMark;
    private String isNegativeMarkSameForAll;
    private String showAnswerAtEndOFExam;
    private String showAnswerAtEndOfTest;
    private String attemptAnytime;
    /**
     * Both ends of the attempt window are free-form text; no format is enforced and nothing checks
     * that the from date comes before the to date.
     */
    private String attemptFromDate;
    private String attemptToDate;
    private String isTimeBound;
    /**
     * Text like the other numeric options here; this class fixes no unit for it.
     */
    private String timeDuration;
    private String isShuffle;
    private String canGoBack;
    private String isConfidential;
    private String showGradeAtEndOfExam;
    private String showHints;
    private String isCompulsory;
    private String isMultipleAttempt;
    /**
     * One of only two int fields; it defaults to 0 when never set, unlike the String fields, which
     * default to null.
     */
    private int attemptCount;
    private String status;
    private String created;
    private String modified;
    /**
     * Mark and question totals are text as well, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String fullMarks;
    private String questionCount;
    /**
     * Nothing in this class assigns this field and only getUserString reads it, so an instance
     * built through the setters returns null here.
     */
    private String userString;
    /**
     * Read only through allowScreenCapture(); no setter exists, so an instance built through the
     * setters keeps the default 0.
     */
    private int allowScreenCapture;

    /**
     * Only the exact value 1 gives true; 0, the default, and any other integer such as 2 or -1
     * give false.
     */
    public boolean allowScreenCapture() {
        return allowScreenCapture == 1;
    }

    public String getUserString() {
        return userString;
    }

    public String getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }

    public String getIsSameScore() {
        return isSameScore;
    }

    public void setIsSameScore(String isSameScore) {
        this.isSameScore = isSameScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIsNegativeMarking() {
        return isNegativeMarking;
    }

    public void setIsNegativeMarking(String isNegativeMarking) {
        this.isNegativeMarking = isNegativeMarking;
    }

    public String getNegativeMark() {
        return negativeMark;
    }

    public void setNegativeMark(String negativeMark) {
        this.negativeMark = negativeMark;
    }

    public String getIsNegativeMarkSameForAll() {
        return isNegativeMarkSameForAll;
    }

    public void setIsNegativeMarkSameForAll(String isNegativeMarkSameForAll) {
        this.isNegativeMarkSameForAll = isNegativeMarkSameForAll;
    }

    public String getShowAnswerAtEndOFExam() {
        return showAnswerAtEndOFExam;
    }

    public void setShowAnswerAtEndOFExam(String showAnswerAtEndOFExam) {
        this.showAnswerAtEndOFExam = showAnswerAtEndOFExam;
    }

    public String getShowAnswerAtEndOfTest() {
        return showAnswerAtEndOfTest;
    }

    public void setShowAnswerAtEndOfTest(String showAnswerAtEndOfTest) {
        this.showAnswerAtEndOfTest = showAnswerAtEndOfTest;
    }

    public String getAttemptAnytime() {
        return attemptAnytime;
    }

    public void setAttemptAnytime(String attemptAnytime) {
        this.attemptAnytime = attemptAnytime;
    }

    public String getAttemptFromDate() {
        return attemptFromDate;
    }

    public void setAttemptFromDate(String attemptFromDate) {
        this.attemptFromDate = attemptFromDate;
    }

    public String getAttemptToDate() {
        return attemptToDate;
    }

    public void setAttemptToDate(String attemptToDate) {
        this.attemptToDate = attemptToDate;
    }

    public String getIsTimeBound() {
        return isTimeBound;
    }

    public void setIsTimeBound(String isTimeBound) {
        this.isTimeBound = isTimeBound;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public String getIsShuffle() {
        return isShuffle;
    }

    public void setIsShuffle(String isShuffle) {
        this.isShuffle = isShuffle;
    }

    public String getCanGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(String canGoBack) {
        this.canGoBack = canGoBack;
    }

    public String getShowGradeAtEndOfExam() {
        return showGradeAtEndOfExam;
    }

    public void setShowGradeAtEndOfExam(String showGradeAtEndOfExam) {
        this.showGradeAtEndOfExam = showGradeAtEndOfExam;
    }

    public String getShowHints() {
        return showHints;
    }

    public void setShowHints(String showHints) {
        this.showHints = showHints;
    }

    public String getIsCompulsory() {
        return isCompulsory;
    }

    public void setIsCompulsory(String isCompulsory) {
        this.isCompulsory = isCompulsory;
    }

    public String getIsMultipleAttempt() {
        return isMultipleAttempt;
    }

    public void setIsMultipleAttempt(String isMultipleAttempt) {
        this.isMultipleAttempt = isMultipleAttempt;
    }

    public String getIsConfidential() {
        return isConfidential;
    }

    public void setIsConfidential(String isConfidential) {
        this.isConfidential = isConfidential;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getFullMarks() {
        return fullMarks;
    }

    public void setFullMarks(String fullMarks) {
        this.fullMarks = fullMarks;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    /**
     * Accepts any int, including negatives; no range is checked.
     */
    public void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

}
