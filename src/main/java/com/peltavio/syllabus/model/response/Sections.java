package com.peltavio.syllabus.model.response;

import java.util.List;

/**
 * A section of a class with its subjects.
 */
public class Sections {
    private String name;
    private List<Subjects> subjects;

    public String getName() {
        return name;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }
}
