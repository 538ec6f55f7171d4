package com.peltavio.feesModule.presenters;

/**
 * Fetches the fee templates still due for the due list.
 */
public interface AdminDueListPresenter {
    void fetchAdminDueList(long schoolId, int academicYearId, long userId, int userTypeId);
}
