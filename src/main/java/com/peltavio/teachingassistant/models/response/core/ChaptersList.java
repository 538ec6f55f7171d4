/*
 * One chapter, the lowest level of the board, class, subject and chapter tree, with its id and
 * text fields exposed as the chapter id and name.
 */
package com.peltavio.teachingassistant.models.response.core;

import java.io.Serializable;

public class ChaptersList implements Serializable {

    private String id;
    private String text;

    public String getChapterName() {
        return text;
    }

    public void setChapterName(String text) {
        this.text = text;
    }

    public String getChapterId() {
        return id;
    }

    public void setChapterId(String id) {
        this.id = id;
    }
}
