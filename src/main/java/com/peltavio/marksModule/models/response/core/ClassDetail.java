package com.peltavio.marksModule.models.response.core;

/**
 * One node of the marks upload filter: class, then section, then test head, then subject.
 */
public class ClassDetail {
    private long id;
    private String name;
    private Section[] sections;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Section[] getSections() {
        return sections;
    }
}
