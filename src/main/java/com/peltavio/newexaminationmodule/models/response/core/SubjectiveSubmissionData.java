/*
 * Holds one subjective question's submitted answer together with its grading, as a serializable
 * value object with plain accessors. The question data, the student's answer and the teacher's
 * score and remarks sit side by side, with no checks between them.
 */
package com.peltavio.newexaminationmodule.models.response.core;

import java.io.Serializable;

public class SubjectiveSubmissionData implements Serializable {

    private long questionId;

    /**
     * Kept apart from teacherScore; neither setter reads or changes the other, so each must be set
     * on its own.
     */
    private float score;

    private String questionBody;

    private String hint;

    /**
     * Its accessors are isBlankSubmit and setBlankSubmit, so bean-style tools see the property as
     * blankSubmit.
     */
    private boolean isBlankSubmit;

    private String subjectiveAnswer;

    /**
     * A single String; the class does not split it into separate URLs.
     */
    private String fileUrls;

    private float teacherScore;

    private String remarks;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getQuestionBody() {
        return questionBody;
    }

    public void setQuestionBody(String questionBody) {
        this.questionBody = questionBody;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isBlankSubmit() {
        return isBlankSubmit;
    }

    public void setBlankSubmit(boolean isBlankSubmit) {
        this.isBlankSubmit = isBlankSubmit;
    }

    public String getSubjectiveAnswer() {
        return subjectiveAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer) {
        this.subjectiveAnswer = subjectiveAnswer;
    }

    public String getFileUrls() {
        return fileUrls;
    }

    public void setFileUrls(String fileUrls) {
        this.fileUrls = fileUrls;
    }

    public float getTeacherScore() {
        return teacherScore;
    }

    public void setTeacherScore(float teacherScore) {
        this.teacherScore = teacherScore;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
