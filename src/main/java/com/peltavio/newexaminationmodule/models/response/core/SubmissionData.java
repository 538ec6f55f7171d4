/*
 * Holds one objective-question submission as two text values, a blank-submission marker and the
 * chosen option, with no checks between them.
 */
package com.peltavio.newexaminationmodule.models.response.core;

import java.io.Serializable;

public class SubmissionData implements Serializable {

    /**
     * Text, not boolean, unlike SubjectiveSubmissionData's flag.
     */
    private String isBlankSubmitted;

    private String selectedOption;

    public String getIsBlankSubmitted() {
        return isBlankSubmitted;
    }

    public void setIsBlankSubmitted(String isBlankSubmitted) {
        this.isBlankSubmitted = isBlankSubmitted;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

}
