/*
 * Serializable model of one form, passed whole between fragments inside a Bundle; all of its
 * fields are read through getters.
 */
package com.peltavio.admissionEnquiry.models.response.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One admission form of a school, with its pages; ids come as numeric text.
 */
public class SchoolForm implements Serializable {
    /**
     * Sent back as text as formId, while schoolId and academicYearId are parsed with
     * Integer.parseInt when the form is submitted.
     */
    private String id;
    private String schoolId;
    private String academicYearId;
    private String name;
    private String description;
    private String logoUrl;
    private ArrayList<FormPage> pages;

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public ArrayList<FormPage> getPages() {
        return pages;
    }
}
