package com.peltavio.newexaminationmodule.models.response.wrapper;

import com.peltavio.newexaminationmodule.models.response.core.ResultQuestionsData2;
import com.peltavio.newexaminationmodule.models.response.core.SubjectiveSubmissionData;

import java.util.List;

/**
 * One submission question by question: the objective questions in responseObject, the
 * subjective answers in subjectiveSubmissionData (an empty list when there are none).
 */
public class IndividualResultResponse2 {
    private boolean isOk;
    private String message;
    private List<ResultQuestionsData2> responseObject;
    private List<SubjectiveSubmissionData> subjectiveSubmissionData;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultQuestionsData2> getResponseObject() {
        return responseObject;
    }

    public List<SubjectiveSubmissionData> getSubjectiveSubmissionData() {
        return subjectiveSubmissionData;
    }
}
