/*
 * Holds one board from the selection data and exposes its id and text fields as the board id and
 * name. It also holds the classes under the board; each class holds subjects, which hold chapters.
 */
package com.peltavio.teachingassistant.models.response.core;

import java.io.Serializable;
import java.util.ArrayList;

public class BoardSelectionData implements Serializable {

    private String text;
    private ArrayList<ClassesList> classes;
    private String id;

    public String getBoardName() {
        return text;
    }

    public void setBoardName(String text) {
        this.text = text;
    }

    public String getBoardId() {
        return id;
    }

    public void setBoardId(String id) {
        this.id = id;
    }

    public ArrayList<ClassesList> getClassesList() {
        return classes;
    }

    public void setClassesList(ArrayList<ClassesList> classes) {
        this.classes = classes;
    }
}
