/*
 * Uploads a payment record entered by an admin and reports the result to an
 * UploadTemplatePaymentsByAdminListener. The record is given as a Gson JsonObject for the student,
 * together with user, fee id and year. The Retrofit call is queued. When it completes, a 2xx reply
 * passes its parsed body on, and anything else is reported with the generic something_went_wrong
 * text.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.google.gson.JsonObject;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.UploadTemplatePaymentsByAdminInteractor;
import com.peltavio.feesModule.listeners.UploadTemplatePaymentsByAdminListener;
import com.peltavio.feesModule.models.UploadTemplatePaymentsByAdmin.response.UploadTemplatePaymentsByAdminResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadTemplatePaymentsByAdminInteractorImplementor implements UploadTemplatePaymentsByAdminInteractor {

    @Override
    public void uploadTemplatePaymentsByAdmin(JsonObject student, long userId, long feeIds, int year, final UploadTemplatePaymentsByAdminListener uploadTemplatePaymentsByAdminListener) {
        // The JsonObject is handed straight to the service call; this class neither reads nor
        // validates its fields.
        PayFeesClient.getInstance().getPayFeesService().uploadTemplatePaymentsByAdmin(student, userId, feeIds, year).enqueue(new Callback<UploadTemplatePaymentsByAdminResponse>() {

            @Override
            public void onResponse(Call<UploadTemplatePaymentsByAdminResponse> call, Response<UploadTemplatePaymentsByAdminResponse> response) {

                // Neither a server error status nor a transport failure keeps its own detail. Both
                // collapse into one generic localized message, and on success the body is
                // forwarded without any check of its contents.
                if(response.isSuccessful()) {
                    uploadTemplatePaymentsByAdminListener.onUploadTemplatePaymentsByAdminSuccess(response.body());
                } else{
                    uploadTemplatePaymentsByAdminListener.onUploadTemplatePaymentsByAdminError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(Call<UploadTemplatePaymentsByAdminResponse> call, Throwable t) {

                uploadTemplatePaymentsByAdminListener.onUploadTemplatePaymentsByAdminError(App.getContext().getResources().getString(R.string.something_went_wrong));

            }
        });
    }

}
