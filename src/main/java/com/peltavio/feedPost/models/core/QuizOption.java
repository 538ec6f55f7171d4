package com.peltavio.feedPost.models.core;

/**
 * An option of a quiz question: its text, whether it is a right answer, and whether its row asks
 * for the focus when next shown.
 */
public class QuizOption {

    private String option;
    private boolean correct;
    private boolean requestFocus;

    public QuizOption(String option, boolean correct) {
        this.option = option;
        this.correct = correct;
    }

    public String getOption() {
        return option;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean shouldRequestFocus() {
        return requestFocus;
    }

    public void setShouldRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }
}
