package com.peltavio.marksModule.models.response.core;

/**
 * One node of the marks upload filter: class, then section, then test head, then subject.
 */
public class TestHead {
    private long id;
    private String name;
    private Subject[] subjects;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Subject[] getSubjects() {
        return subjects;
    }
}
