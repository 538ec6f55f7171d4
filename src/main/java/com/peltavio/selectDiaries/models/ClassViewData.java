/*
 * Holds one class-section row for the diary picker: its ids and names, a whole-section selection
 * flag, and the diaries listed under it. It is a plain mutable bean. The section flag and each
 * diary's own flag are stored apart, and this class never sets one from the other.
 */
package com.peltavio.selectDiaries.models;

import java.util.List;

/**
 * A class-section of the diary picker's section mode, with its diaries and whether the whole
 * section is chosen.
 */
public class ClassViewData {

    private int class_section_id;
    private int class_id;
    private String class_name;
    private int section_id;
    private String section_name;
    private boolean diaryGroupSelected;
    private List<DiaryViewData> diaryViewData;

    public int getClass_section_id() {
        return class_section_id;
    }

    public void setClass_section_id(int class_section_id) {
        this.class_section_id = class_section_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    /** The class and section names as one, such as "Class 1 A". */
    public String getClasSectionName() {
        // Joins the two names with one space and trims the ends, so an empty section name gives
        // "Class 1" rather than "Class 1 " with a trailing space.
        return (class_name + " " + section_name).trim();
    }

    public boolean isDiaryGroupSelected() {
        return diaryGroupSelected;
    }

    public void setDiaryGroupSelected(boolean diaryGroupSelected) {
        this.diaryGroupSelected = diaryGroupSelected;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<DiaryViewData> getDiaryViewData() {
        return diaryViewData;
    }

    public void setDiaryViewData(List<DiaryViewData> diaryViewData) {
        this.diaryViewData = diaryViewData;
    }
}
