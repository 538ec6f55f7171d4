package com.peltavio.feesModule.presenters;

/**
 * Fetches the school's classes.
 */
public interface FetchClassNamesPresenter {
    void fetchClassNames(long userId, long schoolId, int academicYearId);
}
