/*
 * Pairs a class and its section, with their ids and display names, as Gson reads them from
 * class_id, section_id, class_name and section_name. Under a default Gson, @Expose has no effect
 * and the @SerializedName keys alone decide the match.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSection {

    @Expose
    @SerializedName("class_id")
    private int classId;

    @Expose
    @SerializedName("section_id")
    private int sectionId;

    @Expose
    @SerializedName("class_name")
    private String className;

    @Expose
    @SerializedName("section_name")
    private String sectionName;

    public int getClassId() {
        return classId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }
}
