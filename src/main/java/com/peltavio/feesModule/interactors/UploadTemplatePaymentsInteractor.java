/*
 * Uploads one template payment, sending reference, student, class and status as strings and
 * answering through the listener.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.UploadTemplatePaymentsListener;

public interface UploadTemplatePaymentsInteractor {
    public void uploadTemplatePayments(long schoolId, String paymentRefId, String studentId, String classId, String status, long userId, UploadTemplatePaymentsListener mUploadTemplatePaymentsListener);
}
