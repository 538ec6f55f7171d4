/*
 * One subject within a class, exposing its id and text as the subject id and name and holding the
 * ChaptersList entries under it; the getter returns the stored list itself, so changes made
 * through it show here.
 */
package com.peltavio.teachingassistant.models.response.core;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectsList implements Serializable {

    private String id;
    private String text;
    private ArrayList<ChaptersList> chapters;

    public String getSubjectName() {
        return text;
    }

    public void setSubjectName(String text) {
        this.text = text;
    }

    public String getSubjectId() {
        return id;
    }

    public void setSubjectId(String id) {
        this.id = id;
    }

    public ArrayList<ChaptersList> getChaptersList() {
        return chapters;
    }

    public void setChaptersList(ArrayList<ChaptersList> chapters) {
        this.chapters = chapters;
    }
}
