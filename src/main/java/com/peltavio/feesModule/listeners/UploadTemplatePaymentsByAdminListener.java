/*
 * Callback pair for admin template payment uploads: success receives the parsed upload response,
 * and error receives a message string describing the failure.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.UploadTemplatePaymentsByAdmin.response.UploadTemplatePaymentsByAdminResponse;

public interface UploadTemplatePaymentsByAdminListener {
    public void onUploadTemplatePaymentsByAdminSuccess(UploadTemplatePaymentsByAdminResponse mUploadTemplatePaymentsByAdminResponse);

    public void onUploadTemplatePaymentsByAdminError(String error);
}
