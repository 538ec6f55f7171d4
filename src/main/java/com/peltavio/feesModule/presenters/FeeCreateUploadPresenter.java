package com.peltavio.feesModule.presenters;

/**
 * Creates a fee for a class section: description, amount and due date (dd-MM-yyyy).
 */
public interface FeeCreateUploadPresenter {
    void fetchFeeCreateUploadStatus(long userId, long schoolId, int academicYearId, String description, int classId, int sectionId, int amount, String dueDate);
}
