package com.peltavio.syllabus.model.response;

/**
 * A subject as taught in one class section; id is the class section subject's id.
 */
public class Subjects {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
