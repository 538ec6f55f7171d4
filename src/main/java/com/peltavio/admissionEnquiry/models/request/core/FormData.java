package com.peltavio.admissionEnquiry.models.request.core;

/**
 * What the user entered for one element of an enquiry form.
 */
public class FormData {
    private int elementId;
    private String value;
    private String type;
    private String title;
    private String placeholder;

    public FormData(int elementId, String value, String type, String title, String placeholder) {
        this.elementId = elementId;
        this.value = value;
        this.type = type;
        this.title = title;
        this.placeholder = placeholder;
    }
}
