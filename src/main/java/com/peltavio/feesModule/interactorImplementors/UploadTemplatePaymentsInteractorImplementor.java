/*
 * Reports a completed fee payment for a template to the pay-fees service, sending the order id,
 * signature and option strings, and forwards the outcome to an UploadTemplatePaymentsListener. The
 * call is queued asynchronously. Its error path passes on text from the response or the exception
 * rather than a localized string resource.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.feesModule.interactors.UploadTemplatePaymentsInteractor;
import com.peltavio.feesModule.listeners.UploadTemplatePaymentsListener;
import com.peltavio.feesModule.models.UploadTemplatePayments.response.UploadTemplatePaymentsResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadTemplatePaymentsInteractorImplementor implements UploadTemplatePaymentsInteractor {

    @Override
    public void uploadTemplatePayments(long userId, String orderId, String signature, String options, String fpsOptions, long templateId, final UploadTemplatePaymentsListener uploadTemplatePaymentsListener) {
        PayFeesClient.getInstance().getPayFeesService().uploadTemplatePayments(userId, orderId, signature, options, fpsOptions, templateId)
        .enqueue(new Callback<UploadTemplatePaymentsResponse>() {

            @Override
            public void onResponse(Call<UploadTemplatePaymentsResponse> call, Response<UploadTemplatePaymentsResponse> response) {

                // On a 2xx status the body goes to the listener as is, without any inspection of
                // its contents.
                if(response.isSuccessful()) {
                    uploadTemplatePaymentsListener.onUploadTemplatePaymentsSuccess(response.body());
                } else{
                    // Error responses carry no body, so fall back to the HTTP status message
                    uploadTemplatePaymentsListener.onUploadTemplatePaymentsError(response.body() != null ? response.body().getMessage() : response.message());
                }

            }

            @Override
            public void onFailure(Call<UploadTemplatePaymentsResponse> call, Throwable t) {

                // Here the exception's own message is forwarded. It is null when the throwable was
                // created without a message.
                uploadTemplatePaymentsListener.onUploadTemplatePaymentsError(t.getMessage());

            }
        });
    }

}
