package com.peltavio.feesModule.presenters;

/**
 * Records a payment made for a fee template.
 */
public interface UploadTemplatePaymentsPresenter {
    void uploadTemplatePayments(long userId, String orderId, String signature, String options, String fpsOptions, long templateId);
}
