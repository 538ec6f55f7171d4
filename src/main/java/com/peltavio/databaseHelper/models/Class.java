package com.peltavio.databaseHelper.models;

/**
 * A class of the school: its id and name.
 */
public class Class {

    private int class_id;
    private String class_name;

    public Class(int class_id, String class_name) {
        this.class_id = class_id;
        this.class_name = class_name;
    }

    public int getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }
}
