/*
 * Requests one user's final mark sheet for a given school and academic year.
 */
package com.peltavio.marksModule.presenters;

public interface FinalMarkSheetPresenter {
    void fetchMarkSheet(long userId, long schoolId, int academicYearId);
}
