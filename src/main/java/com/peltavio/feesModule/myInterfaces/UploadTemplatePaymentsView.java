/*
 * Callback contract for template payment uploads that delivers an UploadTemplatePaymentsResponse
 * or an error message, with progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.UploadTemplatePayments.response.UploadTemplatePaymentsResponse;

public interface UploadTemplatePaymentsView {
    void onUploadTemplatePaymentsSuccess(UploadTemplatePaymentsResponse uploadTemplatePaymentsResponse);
    void onUploadTemplatePaymentsError(String message);
    void showProgress();
    void hideProgress();
}
