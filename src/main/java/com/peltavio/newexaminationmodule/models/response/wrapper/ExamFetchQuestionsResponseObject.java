/*
 * Holds a fetched exam's questions as two lists, subjective and objective, each created empty on
 * first read so the getters never return null. getAllQuestions copies both into a new list,
 * objective questions first and then subjective ones. The shuffle methods reorder the stored lists
 * in place, so shuffle before calling getAllQuestions if the combined list should come out
 * shuffled.
 */
package com.peltavio.newexaminationmodule.models.response.wrapper;

import com.peltavio.newexaminationmodule.models.response.core.ExamQuestionsData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamFetchQuestionsResponseObject implements Serializable {
    private List<ExamQuestionsData> subjectiveQuestions;
    private List<ExamQuestionsData> objectiveQuestions;

    public List<ExamQuestionsData> getSubjectiveQuestions() {
        if(subjectiveQuestions == null) subjectiveQuestions = new ArrayList<>();
        return subjectiveQuestions;
    }

    public List<ExamQuestionsData> getObjectiveQuestions() {
        if(objectiveQuestions == null) objectiveQuestions = new ArrayList<>();
        return objectiveQuestions;
    }

    /**
     * Builds a new list on each call, so adding to or removing from it leaves the stored lists
     * unchanged; with no questions it returns an empty list.
     */
    public List<ExamQuestionsData> getAllQuestions(){
        List<ExamQuestionsData> allQuestions = new ArrayList<>();
        allQuestions.addAll(getObjectiveQuestions());
        allQuestions.addAll(getSubjectiveQuestions());
        return allQuestions;
    }

    public void shuffleObjectiveQuestions(){
        Collections.shuffle(getObjectiveQuestions());
    }
    public void shuffleSubjectiveQuestions(){
        Collections.shuffle(getSubjectiveQuestions());
    }
}
