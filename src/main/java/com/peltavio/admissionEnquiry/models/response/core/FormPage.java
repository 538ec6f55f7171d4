/*
 * Serializable data holder for one named form page and its list of PageElement entries, exposed
 * through plain getters and setters.
 */
package com.peltavio.admissionEnquiry.models.response.core;

import java.io.Serializable;
import java.util.ArrayList;

public class FormPage implements Serializable {
    private String name;
    /**
     * Null until setPageElements runs; the setter stores the given list itself, so later edits to
     * it show here.
     */
    private ArrayList<PageElement> pageElements;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PageElement> getPageElements() {
        return pageElements;
    }

    public void setPageElements(ArrayList<PageElement> pageElements) {
        this.pageElements = pageElements;
    }
}
