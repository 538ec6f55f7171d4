package com.peltavio.newexaminationmodule.models.response.core;

import java.io.Serializable;
import java.util.List;

/**
 * One objective question of a submission, with its options and what the student chose (one
 * SubmissionData per chosen option, or one blank entry).
 */
public class ResultQuestionsData2 implements Serializable {
    private String questionId;
    private String questionBody;
    private List<ExamOptions> options;
    private List<SubmissionData> submission;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionBody() {
        return questionBody;
    }

    public List<ExamOptions> getOptions() {
        return options;
    }

    public List<SubmissionData> getSubmission() {
        return submission;
    }
}
