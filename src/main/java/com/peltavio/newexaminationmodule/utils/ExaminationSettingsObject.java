/*
 * Carries one exam's settings as plain fields with getters and setters and no logic of its own. It
 * holds flags for timing, shuffling, going back, hints, grade and answer display at the end, and
 * the compulsory, multiple-attempt, confidential and screen capture flags. It also keeps an
 * attempt count and a status, plus a time duration and a question count held as text. Being
 * Serializable, an instance can be put into an Intent or Bundle to pass between screens.
 */
package com.peltavio.newexaminationmodule.utils;

import java.io.Serializable;

public class ExaminationSettingsObject implements Serializable{

    /**
     * Every boolean defaults to false, so a flag never set reads as off; with no serialVersionUID
     * declared, adding or renaming fields stops earlier serialized instances from being read back.
     */
    private boolean attemptAnytime;
    private boolean isTimeBound;
    private boolean isShuffle;
    private boolean canGoBack;
    private boolean showGradeAtEndOfExam;
    private boolean showHints;
    private boolean isCompulsory;
    private boolean isMultipleAttempt;
    private boolean isConfidential;

    /**
     * Defaults to 0; nothing here bounds it or ties it to isMultipleAttempt.
     */
    private int attemptCount;
    /**
     * This flag and showAnswerAtEndOfTest are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private boolean showAnswerAtEndOFExam;
    private boolean allowScreenCapture;
    private boolean showAnswerAtEndOfTest;
    /**
     * status, timeDuration and questionCount stay null until set and are never parsed here, so
     * callers turning the last two into numbers must handle null and non-numeric text.
     */
    private String status;
    private String timeDuration;
    private String questionCount;


    public void setAllowScreenCapture(boolean allowScreenCapture) {
        this.allowScreenCapture = allowScreenCapture;
    }

    /**
     * Named without an is or get prefix, so it is called as allowScreenCapture() rather than
     * through a bean-style accessor name.
     */
    public boolean allowScreenCapture() {
        return allowScreenCapture;
    }

    public boolean isShowAnswerAtEndOFExam() {
        return showAnswerAtEndOFExam;
    }

    public void setShowAnswerAtEndOFExam(boolean showAnswerAtEndOFExam) {
        this.showAnswerAtEndOFExam = showAnswerAtEndOFExam;
    }

    public boolean isShowAnswerAtEndOfTest() {
        return showAnswerAtEndOfTest;
    }

    public void setShowAnswerAtEndOfTest(boolean showAnswerAtEndOfTest) {
        this.showAnswerAtEndOfTest = showAnswerAtEndOfTest;
    }

    public boolean isAttemptAnytime() {
        return attemptAnytime;
    }

    public void setAttemptAnytime(boolean attemptAnytime) {
        this.attemptAnytime = attemptAnytime;
    }

    public boolean isTimeBound() {
        return isTimeBound;
    }

    public void setTimeBound(boolean timeBound) {
        isTimeBound = timeBound;
    }

    public String getTimeDuration() {
        return timeDuration;
    }

    public void setTimeDuration(String timeDuration) {
        this.timeDuration = timeDuration;
    }

    public boolean isShuffle() {
        return isShuffle;
    }

    public void setShuffle(boolean shuffle) {
        isShuffle = shuffle;
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean isShowGradeAtEndOfExam() {
        return showGradeAtEndOfExam;
    }

    public void setShowGradeAtEndOfExam(boolean showGradeAtEndOfExam) {
        this.showGradeAtEndOfExam = showGradeAtEndOfExam;
    }

    public boolean isShowHints() {
        return showHints;
    }

    public void setShowHints(boolean showHints) {
        this.showHints = showHints;
    }

    public boolean isCompulsory() {
        return isCompulsory;
    }

    public void setCompulsory(boolean compulsory) {
        isCompulsory = compulsory;
    }

    public boolean isMultipleAttempt() {
        return isMultipleAttempt;
    }

    public void setMultipleAttempt(boolean multipleAttempt) {
        isMultipleAttempt = multipleAttempt;
    }

    public boolean isConfidential() {
        return isConfidential;
    }

    public void setConfidential(boolean confidential) {
        isConfidential = confidential;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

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
