package com.peltavio.feesModule.presenters;

/**
 * Fetches the fee templates for the paid list.
 */
public interface AdminPaidListPresenter {
    void fetchAdminPaidList(long schoolId, int academicYearId, long userId, int userTypeId);
}
