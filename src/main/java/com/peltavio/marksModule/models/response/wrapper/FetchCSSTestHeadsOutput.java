package com.peltavio.marksModule.models.response.wrapper;

import com.peltavio.marksModule.models.response.core.ClassDetail;

/**
 * The classes whose marks the user may upload, each with its sections, test heads and subjects.
 */
public class FetchCSSTestHeadsOutput {
    private boolean isOk;
    private ClassDetail[] classDetails;

    public boolean isOk() {
        return isOk;
    }

    public ClassDetail[] getClassDetails() {
        return classDetails;
    }
}
