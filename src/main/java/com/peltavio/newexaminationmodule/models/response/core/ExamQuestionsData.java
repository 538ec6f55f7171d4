package com.peltavio.newexaminationmodule.models.response.core;

import java.io.Serializable;
import java.util.List;

/**
 * One question of an exam: its HTML body, its type ("objective" or "subjective"), how it is
 * answered ("Radio" for one option, "Checkbox" for several, "Text" for a written answer) and its
 * options.
 */
public class ExamQuestionsData implements Serializable {
    private String questionId;
    private String questionBody;
    private String questionType;
    private String inputType;
    private List<ExamOptions> options;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionBody() {
        return questionBody;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getInputType() {
        return inputType;
    }

    public List<ExamOptions> getOptions() {
        return options;
    }
}
