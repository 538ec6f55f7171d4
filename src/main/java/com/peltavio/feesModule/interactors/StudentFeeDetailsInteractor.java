/*
 * Fetches fee template details for a class and section, answering through the listener instead of
 * returning.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.StudentFeeDetailsListener;

public interface StudentFeeDetailsInteractor {
    public void fetchTemplateDetails(long userId, long schoolId, int sessionId, int classId, int sectionId, StudentFeeDetailsListener mStudentFeeDetailsListener);
}
