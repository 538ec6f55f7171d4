/*
 * Sends a fee reminder request for a template, carrying two string-encoded arrays and a flag, and
 * reports the result to a FeeRemindListener. A reply counts as success only when the body's own ok
 * flag agrees with the HTTP status. Errors are passed on as server or exception text rather than
 * as a localized resource string.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.feesModule.interactors.FeeRemindInteractor;
import com.peltavio.feesModule.listeners.FeeRemindListener;
import com.peltavio.feesModule.models.FeeReminder.response.FeeRemindResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeRemindInteractorImplementor implements FeeRemindInteractor {
    @Override
    public void feeRemind(long userId, String sparseArray, String optionsArray, long templateId, int flag, final FeeRemindListener feeRemindListener) {
        PayFeesClient.getInstance().getPayFeesService().feeRemind(userId,sparseArray,optionsArray,templateId, flag).enqueue(new Callback<FeeRemindResponse>() {
            @Override
            public void onResponse(Call<FeeRemindResponse> call, Response<FeeRemindResponse> response) {
                    // Three conditions must all hold: a 2xx status, a non-null body and getIsOk()
                    // true. The null check comes before getIsOk(), so an empty body falls to the
                    // error branch instead of throwing. A 2xx reply with ok false also lands there
                    // and passes on the body's message.
                    if(response.isSuccessful() && response.body() != null&& response.body().getIsOk()){
                        feeRemindListener.onFeeRemindUploadSuccess(response.body());
                    }else{
                        // Error responses carry no body, so fall back to the HTTP status message
                        feeRemindListener.onFeeRemindUploadError(response.body() != null ? response.body().getMessage() : response.message());
                    }
            }

            // A transport failure is reported to the listener as an error.
            @Override
            public void onFailure(Call<FeeRemindResponse> call, Throwable t) {
                // Throwable.getMessage() can be null, in which case the listener receives null as
                // the error text.
                feeRemindListener.onFeeRemindUploadError(t.getMessage());
            }
        });
    }
}
