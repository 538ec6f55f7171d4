/*
 * Requests a parent's fee template details for one student and class, delivering the outcome
 * through the listener.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.FeeDetailsListener;

public interface FeeDetailsInteractor {
    public void fetchTemplateDetailsForParent2(long studentId, long parentId, int sessionId, long classId, int sectionId, int gradeId, int templateId, FeeDetailsListener mFeeDetailsListener);
}
