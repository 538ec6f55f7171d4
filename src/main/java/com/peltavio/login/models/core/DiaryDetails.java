/*
 * Holds a diary's id, name and class-section id from JSON; being Serializable, it can travel in an
 * Intent extra or a Bundle.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiaryDetails implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    /** The class-section whose diary this is; 0 for a club, team or other group. */
    @Expose
    @SerializedName("class_section_id")
    private int classSectionId;

    /**
     * Built in code, classSectionId stays 0, which by the field's rule marks the diary as not
     * belonging to a class section.
     */
    public DiaryDetails(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getClassSectionId() {
        return classSectionId;
    }
}
