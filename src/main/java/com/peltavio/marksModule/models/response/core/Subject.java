package com.peltavio.marksModule.models.response.core;

/**
 * A subject of a test head; its id is the class section subject's id.
 */
public class Subject {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
