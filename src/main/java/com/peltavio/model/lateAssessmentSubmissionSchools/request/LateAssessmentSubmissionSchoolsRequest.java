/*
 * Carries a single school id, which is set through its setter and is zero until set.
 */
package com.peltavio.model.lateAssessmentSubmissionSchools.request;

public class LateAssessmentSubmissionSchoolsRequest {
    private long schoolId;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
