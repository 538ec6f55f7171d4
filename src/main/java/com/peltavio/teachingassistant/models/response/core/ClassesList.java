/*
 * One class within a board, exposing its id and text as the class id and name and holding the
 * SubjectsList entries under it; the getter returns the stored list itself, so changes made
 * through it show here.
 */
package com.peltavio.teachingassistant.models.response.core;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassesList implements Serializable {

    private String id;
    private String text;
    private ArrayList<SubjectsList> subjects;

    public String getClassName() {
        return text;
    }

    public void setClassName(String text) {
        this.text = text;
    }

    public String getClassId() {
        return id;
    }

    public void setClassId(String id) {
        this.id = id;
    }

    public ArrayList<SubjectsList> getSubjectsList() {
        return subjects;
    }

    public void setSubjectsList(ArrayList<SubjectsList> subjects) {
        this.subjects = subjects;
    }
}
