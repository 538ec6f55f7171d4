/*
 * Holds one question's answer as a Serializable value: the question id, a single chosen option id,
 * a blank-submit flag, a type, a text answer, uploaded file URLs and a list of chosen options. The
 * file-list getter and both adders replace a null list with a new one, and addOptionToList toggles
 * an option in and out of the options list.
 */
package com.peltavio.newexaminationmodule.models.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamOptionsSelected implements Serializable {

    private int questionId, questionOptionId;
    private String isBlankSubmit;
    private String questionType;
    private String subjectiveAnswer = "";
    /**
     * Starts empty, but setFileUrlList can make it null; the getter and addFileToList then replace
     * null with a new list.
     */
    private List<String> fileUrlList = new ArrayList<>();
    /**
     * Null until addOptionToList or a setter fills it, so getQuestionOptionList can return null.
     */
    private List<Integer> questionOptionList;


    public ExamOptionsSelected() {
    }

    public ExamOptionsSelected(int questionId, int questionOptionId, String isBlankSubmit) {
        this.questionId = questionId;
        this.questionOptionId = questionOptionId;
        this.isBlankSubmit = isBlankSubmit;
    }

    public void setFileUrlList(List<String> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public void addFileToList(String fileUrl){
        if(fileUrlList==null){
            fileUrlList=new ArrayList<>();
        }
        this.fileUrlList.add(fileUrl);
    }

    public String getQuestionType() {
        return questionType;
    }

    public List<String> getFileUrlList() {
        if(fileUrlList==null){
            fileUrlList=new ArrayList<>();
        }
        return fileUrlList;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getSubjectiveAnswer() {
        return subjectiveAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer) {
        this.subjectiveAnswer = subjectiveAnswer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionOptionId() {
        return questionOptionId;
    }

    public void setQuestionOptionId(int questionOptionId) {
        this.questionOptionId = questionOptionId;
    }

    public String getIsBlankSubmit() {
        return isBlankSubmit;
    }

    public void setIsBlankSubmit(String isBlankSubmit) {
        this.isBlankSubmit = isBlankSubmit;
    }

    public List<Integer> getQuestionOptionList() {
        return questionOptionList;
    }

    public void setQuestionOptionList(List<Integer> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }

    /**
     * Toggles the value: with [3, 5], adding 5 gives [3] and adding 7 gives [3, 7].
     */
    public void addOptionToList(int questionId){
        if(questionOptionList==null){
            setQuestionOptionList(new ArrayList<Integer>());
        }

        if(getQuestionOptionList().contains(questionId)){
            // The Integer cast picks remove(Object), so the matching value is removed rather than
            // the element at that index.
            questionOptionList.remove((Integer)questionId);
        }else{
            questionOptionList.add(questionId);
        }
    }

    /**
     * A new list is set rather than clearing the old one, so a reference taken earlier from the
     * getter keeps its contents.
     */
    public void emptyTheOptionsList(){
        setQuestionOptionList(new ArrayList<Integer>());
    }

}
