package com.peltavio.feesModule.presenters;

/**
 * Fetches the sections of one class.
 */
public interface FetchSectionNamesPresenter {
    void fetchSectionNames(long userId, long schoolId, int academicYearId, int classId);
}
