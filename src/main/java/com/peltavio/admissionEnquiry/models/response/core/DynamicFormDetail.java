/*
 * Serializable data holder pairing an enquiry id with a list of SchoolForm entries, read and
 * written through plain getters and setters.
 */
package com.peltavio.admissionEnquiry.models.response.core;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicFormDetail implements Serializable {
    private int enquiryId;
    /**
     * Null until setSchoolForms runs; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private ArrayList<SchoolForm> schoolForms;

    public int getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
    }

    public ArrayList<SchoolForm> getSchoolForms() {
        return schoolForms;
    }

    public void setSchoolForms(ArrayList<SchoolForm> schoolForms) {
        this.schoolForms = schoolForms;
    }
}
