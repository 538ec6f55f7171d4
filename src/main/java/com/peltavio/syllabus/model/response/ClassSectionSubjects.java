package com.peltavio.syllabus.model.response;

import java.util.List;

/**
 * A class with its sections, each with its subjects.
 */
public class ClassSectionSubjects {
    private String name;
    private List<Sections> sections;

    public String getName() {
        return name;
    }

    public List<Sections> getSections() {
        return sections;
    }
}
