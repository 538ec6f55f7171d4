/*
 * Gathers the setup data for creating a school into one object; its fields are private and have
 * neither getters nor setters, so they are set only through the constructor.
 */
package com.peltavio.createSchool;

import java.util.List;

/**
 * Request body for creating a school: what the setup wizard gathered page by page, with the user
 * who creates it. The academic year's dates are "yyyy-MM-dd".
 */
public class CreateSchoolRequest {

    private long userId;
    private String schoolName;
    private String schoolType;
    private String contactPerson;
    private String email;
    private String mobile;
    /**
     * The academic year's bounds are kept as plain strings, so nothing here checks their format or
     * that From comes before To.
     */
    private String academicYearFrom;
    private String academicYearTo;
    private boolean timetable;
    private boolean attendance;
    private boolean examination;
    private boolean dailySheet;
    /**
     * Each list field holds the very list the caller passed, not a copy, so later changes to that
     * list show here; a null argument stays null.
     */
    private List<String> classes;
    private List<String> sections;
    private List<String> classSections;
    private List<String> subjects;
    private List<String> classSectionSubjects;

    /**
     * Neighbouring parameters share types (seven Strings, four booleans, five lists), so swapped
     * arguments still compile and go unnoticed.
     */
    public CreateSchoolRequest(long userId, String schoolName, String schoolType, String contactPerson, String email, String mobile,
                               String academicYearFrom, String academicYearTo, boolean timetable, boolean attendance,
                               boolean examination, boolean dailySheet, List<String> classes, List<String> sections,
                               List<String> classSections, List<String> subjects, List<String> classSectionSubjects) {
        this.userId = userId;
        this.schoolName = schoolName;
        this.schoolType = schoolType;
        this.contactPerson = contactPerson;
        this.email = email;
        this.mobile = mobile;
        this.academicYearFrom = academicYearFrom;
        this.academicYearTo = academicYearTo;
        this.timetable = timetable;
        this.attendance = attendance;
        this.examination = examination;
        this.dailySheet = dailySheet;
        this.classes = classes;
        this.sections = sections;
        this.classSections = classSections;
        this.subjects = subjects;
        this.classSectionSubjects = classSectionSubjects;
    }
}
