/*
 * Callback pair for template payment uploads: success receives the parsed upload response, error a
 * message string.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.UploadTemplatePayments.response.UploadTemplatePaymentsResponse;

public interface UploadTemplatePaymentsListener {
    public void onUploadTemplatePaymentsSuccess(UploadTemplatePaymentsResponse mUploadTemplatePaymentsResponse);

    public void onUploadTemplatePaymentsError(String error);
}
