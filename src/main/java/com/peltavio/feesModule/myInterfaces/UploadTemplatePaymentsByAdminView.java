/*
 * Callback contract for admin template payment uploads: it receives the typed upload response or
 * an error message, plus progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.UploadTemplatePaymentsByAdmin.response.UploadTemplatePaymentsByAdminResponse;

public interface UploadTemplatePaymentsByAdminView {
    void onUploadTemplatePaymentsByAdminSuccess(UploadTemplatePaymentsByAdminResponse uploadTemplatePaymentsResponse);
    void onUploadTemplatePaymentsByAdminError(String message);
    void showProgress();
    void hideProgress();
}
