/*
 * Serializable pair of a quiz name and its QuizOption list. Both the constructor and the setter
 * keep the given list reference itself, and the getter hands back that same list, so changes made
 * through it reach every holder of the reference.
 */
package com.peltavio.feedPost.quizFragment;

import com.peltavio.feedPost.models.core.QuizOption;

import java.io.Serializable;
import java.util.List;

public class IndividualQuizOption implements Serializable {

    private String quizName;
    private List<QuizOption> optionsAdded;

    public IndividualQuizOption(String quizName, List<QuizOption> optionsAdded)
    {
        this.quizName = quizName;
        this.optionsAdded = optionsAdded;
    }

    public String getQuizName() {
        return quizName;
    }

    public void setQuizName(String quizName) {
        this.quizName = quizName;
    }

    public List<QuizOption> getOptionsAdded() {
        return optionsAdded;
    }

    public void setOptionsAdded(List<QuizOption> optionsAdded) {
        this.optionsAdded = optionsAdded;
    }
}
