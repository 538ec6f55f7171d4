package com.peltavio.selectDiaries.models;

import java.io.Serializable;

/**
 * A diary (a group of users that posts go to), with a selected flag of 1 or 0.
 */
public class Diary implements Serializable {
    private long id;
    private String name;
    private int isSelected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
