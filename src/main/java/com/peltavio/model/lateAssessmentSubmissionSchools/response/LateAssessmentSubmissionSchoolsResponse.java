/*
 * Holds one server flag saying whether late submission is allowed. A new instance reports false
 * until the setter is called.
 */
package com.peltavio.model.lateAssessmentSubmissionSchools.response;

public class LateAssessmentSubmissionSchoolsResponse {
    private boolean isLateSubmissionAllowed;

    public boolean isLateSubmissionAllowed() {
        return isLateSubmissionAllowed;
    }

    public void setLateSubmissionAllowed(boolean lateSubmissionAllowed) {
        isLateSubmissionAllowed = lateSubmissionAllowed;
    }
}
