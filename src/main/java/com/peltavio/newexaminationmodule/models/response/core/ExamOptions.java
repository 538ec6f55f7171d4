package com.peltavio.newexaminationmodule.models.response.core;

import java.io.Serializable;

/**
 * One option of an objective question: its id (numeric text), its HTML body and, in a result,
 * whether it is a right answer.
 */
public class ExamOptions implements Serializable {
    private String optionId;
    private String optionBody;
    private boolean isCorrect;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionBody() {
        return optionBody;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
