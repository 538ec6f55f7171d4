/*
 * Carries one student's result for one examination attempt as a serializable value object:
 * identity fields, objective and subjective question tallies, marks and attempt metadata. Every
 * field is a primitive or String written and read through matching accessors that do no
 * arithmetic, so totals and counts are stored exactly as supplied and never derived from each
 * other. Callers must therefore keep related fields consistent themselves.
 */
package com.peltavio.newexaminationmodule.models.response.core;

import java.io.Serializable;

public class ResultDetail2 implements Serializable {

    /**
     * userId and studentId are separate longs; the class does not tie one to the other.
     */
    private long userId;
    private long studentId;
    private String name;
    private String rollNo;
    /**
     * An int here, while ExaminationSettings keeps the same id as a String.
     */
    private int examinationId;
    private long examinationResultId;
    /**
     * Not checked against the per-type tallies: for example, 10 objective answered plus 5
     * unanswered plus 3 subjective answered need not equal this value.
     */
    private int totalQuestions;
    /**
     * Answered and unanswered counts are separate ints; the class never computes one from the
     * other or from totalQuestions.
     */
    private int objectiveAnsweredQuestions;
    private int objectiveUnansweredQuestions;
    private int objectiveRightAnswers;
    private int objectiveWrongAnswers;
    /**
     * Marks are floats, so fractions such as 12.5 are held exactly, while values like 0.1 carry
     * binary floating-point rounding.
     */
    private float objectiveMarksObtained;
    /**
     * The attempt time is text with no enforced format.
     */
    private String attemptedDateTime;
    private String deviceDetails;
    private String ipAddress;
    /**
     * An int rather than a boolean; the class attaches no meaning to particular values.
     */
    private int autoSubmitted;
    private int subjectiveQuestionsAnswered;
    private int subjectiveQuestionsUnanswered;
    private float subjectiveMarksObtained;
    /**
     * Stored independently: setting objective marks to 12.5 and subjective marks to 7.5 leaves
     * this at 0.0 until setTotalMarksObtained(20.0f) is called.
     */
    private float totalMarksObtained;
    private float fullMarks;
    /**
     * Plain ints; any value is accepted and nothing ties them to the objective or subjective
     * counts above.
     */
    private int containsSubjectiveQuestions;
    private int containsObjectiveQuestions;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRollNo() {
        return rollNo;
    }

    public void setRollNo(String rollNo) {
        this.rollNo = rollNo;
    }

    public int getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(int examinationId) {
        this.examinationId = examinationId;
    }

    public long getExaminationResultId() {
        return examinationResultId;
    }

    public void setExaminationResultId(long examinationResultId) {
        this.examinationResultId = examinationResultId;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getObjectiveAnsweredQuestions() {
        return objectiveAnsweredQuestions;
    }

    public void setObjectiveAnsweredQuestions(int objectiveAnsweredQuestions) {
        this.objectiveAnsweredQuestions = objectiveAnsweredQuestions;
    }

    public int getObjectiveUnansweredQuestions() {
        return objectiveUnansweredQuestions;
    }

    public void setObjectiveUnansweredQuestions(int objectiveUnansweredQuestions) {
        this.objectiveUnansweredQuestions = objectiveUnansweredQuestions;
    }

    public int getObjectiveRightAnswers() {
        return objectiveRightAnswers;
    }

    public void setObjectiveRightAnswers(int objectiveRightAnswers) {
        this.objectiveRightAnswers = objectiveRightAnswers;
    }

    public int getObjectiveWrongAnswers() {
        return objectiveWrongAnswers;
    }

    public void setObjectiveWrongAnswers(int objectiveWrongAnswers) {
        this.objectiveWrongAnswers = objectiveWrongAnswers;
    }

    public float getObjectiveMarksObtained() {
        return objectiveMarksObtained;
    }

    public void setObjectiveMarksObtained(float objectiveMarksObtained) {
        this.objectiveMarksObtained = objectiveMarksObtained;
    }

    public String getAttemptedDateTime() {
        return attemptedDateTime;
    }

    public void setAttemptedDateTime(String attemptedDateTime) {
        this.attemptedDateTime = attemptedDateTime;
    }

    public String getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(String deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getAutoSubmitted() {
        return autoSubmitted;
    }

    public void setAutoSubmitted(int autoSubmitted) {
        this.autoSubmitted = autoSubmitted;
    }

    public int getSubjectiveQuestionsAnswered() {
        return subjectiveQuestionsAnswered;
    }

    public void setSubjectiveQuestionsAnswered(int subjectiveQuestionsAnswered) {
        this.subjectiveQuestionsAnswered = subjectiveQuestionsAnswered;
    }

    public int getSubjectiveQuestionsUnanswered() {
        return subjectiveQuestionsUnanswered;
    }

    public void setSubjectiveQuestionsUnanswered(int subjectiveQuestionsUnanswered) {
        this.subjectiveQuestionsUnanswered = subjectiveQuestionsUnanswered;
    }

    public float getSubjectiveMarksObtained() {
        return subjectiveMarksObtained;
    }

    public void setSubjectiveMarksObtained(float subjectiveMarksObtained) {
        this.subjectiveMarksObtained = subjectiveMarksObtained;
    }

    public float getTotalMarksObtained() {
        return totalMarksObtained;
    }

    /**
     * Accepts any float, including one above fullMarks; no bound is checked.
     */
    public void setTotalMarksObtained(float totalMarksObtained) {
        this.totalMarksObtained = totalMarksObtained;
    }

    public float getFullMarks() {
        return fullMarks;
    }

    public void setFullMarks(float fullMarks) {
        this.fullMarks = fullMarks;
    }

    public int getContainsSubjectiveQuestions() {
        return containsSubjectiveQuestions;
    }

    public void setContainsSubjectiveQuestions(int containsSubjectiveQuestions) {
        this.containsSubjectiveQuestions = containsSubjectiveQuestions;
    }

    public int getContainsObjectiveQuestions() {
        return containsObjectiveQuestions;
    }

    public void setContainsObjectiveQuestions(int containsObjectiveQuestions) {
        this.containsObjectiveQuestions = containsObjectiveQuestions;
    }

}
