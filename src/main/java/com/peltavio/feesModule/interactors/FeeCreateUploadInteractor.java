/*
 * Requests a fee create or upload status for a class, section, grade, language and document type;
 * the result goes to the listener rather than being returned.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.FeeCreateUploadListener;

public interface FeeCreateUploadInteractor {
    public void fetchFeeCreateUploadStatus(long userId, long classId, int sessionId, String module, int sectionId, int gradeId, int languageId, String docType, FeeCreateUploadListener mFeeCreateUploadListener);
}
