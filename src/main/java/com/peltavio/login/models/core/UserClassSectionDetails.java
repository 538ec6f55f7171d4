/*
 * Maps one user's class-section link from JSON through Gson annotations: the numeric id comes from
 * key class_section_id and the nested object from key ClassSection. The accessors only get and set
 * these two values.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * *************************************************************************************************
 * Class              : UserClassSectionDetails
 * Purpose            : Holds the section name of the student and section id
 **************************************************************************************************
 */
public class UserClassSectionDetails {

    /**
     * Primitive int, so it reads 0 when the key is absent.
     */
    @SerializedName("class_section_id")
    @Expose
    private int classSectionId;
    /**
     * The capitalized key matches the nested object's name; the field stays null when that object
     * is absent.
     */
    @SerializedName("ClassSection")
    @Expose
    private ClassSection classSection;


    public ClassSection getClassSection() {
        return classSection;
    }

    public void setClassSection(ClassSection classSection) {
        this.classSection = classSection;
    }

    public int getClassSectionId() {
        return classSectionId;
    }

    public void setClassSectionId(int classSectionId) {
        this.classSectionId = classSectionId;
    }
}
