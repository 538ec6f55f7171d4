package com.peltavio.profile.model;

/**
 * One row of a profile section: the header (e.g. "Class") and its value.
 */
public class ProfileItemDataModel {

    private String header;
    private String name;

    public ProfileItemDataModel(String header, String name) {
        this.header = header;
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public String getName() {
        return name;
    }
}
