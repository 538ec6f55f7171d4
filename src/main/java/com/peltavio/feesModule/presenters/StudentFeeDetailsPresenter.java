package com.peltavio.feesModule.presenters;

/**
 * Fetches every student's state for one fee template and month, grouped by class section.
 */
public interface StudentFeeDetailsPresenter {
    void fetchTemplateDetails(long userId, long schoolId, int monthId, int templateId, int academicYearId);
}
