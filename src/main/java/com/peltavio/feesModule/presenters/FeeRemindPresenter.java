package com.peltavio.feesModule.presenters;

/**
 * Sends reminders for the selected fee templates (ids and due dates, comma-separated).
 */
public interface FeeRemindPresenter {
    void feeRemind(long userId, String dueDates, String templateIds, long schoolId, int academicYearId);
}
