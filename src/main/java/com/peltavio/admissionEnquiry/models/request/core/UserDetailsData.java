package com.peltavio.admissionEnquiry.models.request.core;

/**
 * What the user entered for the one element of a single-element enquiry form.
 */
public class UserDetailsData {
    private int id;
    private String value;
    private String type;
    private String title;

    public UserDetailsData(int id, String value, String type, String title) {
        this.id = id;
        this.value = value;
        this.type = type;
        this.title = title;
    }

    public String getValue() {
        return value;
    }
}
