package com.peltavio.marksModule.models.response.core;

/**
 * One node of the marks upload filter: class, then section, then test head, then subject.
 */
public class Section {
    private long id;
    private String name;
    private TestHead[] testHeads;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TestHead[] getTestHeads() {
        return testHeads;
    }
}
