package com.peltavio.admissionEnquiry.models.response.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One element of a form page: its type (text, number, paragraph, date, dropdown, radio, checkbox,
 * photo or file), labels, options, and the value that the user enters.
 */
public class PageElement implements Serializable {
    private String id;
    private String type;
    private String title;
    private String placeholder;
    private boolean mandatory;
    private ArrayList<ElementOption> elementOptions;
    private String value;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public ArrayList<ElementOption> getElementOptions() {
        return elementOptions;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
