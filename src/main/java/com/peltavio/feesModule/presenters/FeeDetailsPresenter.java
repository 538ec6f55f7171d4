package com.peltavio.feesModule.presenters;

/**
 * Fetches one student's details of a fee template.
 */
public interface FeeDetailsPresenter {
    void fetchTemplateDetailsForParent2(long schoolId, long studentId, int sessionId, long templateId, int pageNo, int pageSize, int status);
}
