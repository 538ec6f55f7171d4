/*
 * Sends fee-creation upload details (user, fee ids, year, template string, type, status, section
 * and sheet id) to the pay-fees service and reports the server's answer to a
 * FeeCreateUploadListener. The request is queued asynchronously. The callback forwards the whole
 * response body on success and the localized upload_fee_error text otherwise.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.FeeCreateUploadInteractor;
import com.peltavio.feesModule.listeners.FeeCreateUploadListener;
import com.peltavio.feesModule.models.FeeCreateUpload.response.wrapper.FeeCreateUploadResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeCreateUploadInteractorImplementor implements FeeCreateUploadInteractor {

    @Override
    public void fetchFeeCreateUploadStatus(long userId, long feeIds, int year, String templates, int type, int status, int sectionId, String xlsSheetID, final FeeCreateUploadListener feeCreateUploadListener) {

        // All eight values are passed to getFeeCreateUploadStatus in the order they arrive, so a
        // change to that signature has to keep this call in step.
        PayFeesClient.getInstance().getPayFeesService().getFeeCreateUploadStatus
                (userId, feeIds, year, templates, type, status, sectionId, xlsSheetID)
                .enqueue(new Callback<FeeCreateUploadResponse>() {

            @Override
            public void onResponse(Call<FeeCreateUploadResponse> call, Response<FeeCreateUploadResponse> response) {

                // Success here means only an HTTP 2xx status. The body is not inspected, so any
                // server-side outcome it reports is left to the listener to read.
                if (response.isSuccessful()) {
                    feeCreateUploadListener.onFeeCreateUploadSuccess(response.body());
                } else {
                    feeCreateUploadListener.onFeeCreateUploadError(App.getContext().getResources().getString(R.string.upload_fee_error));
                }

            }

            @Override
            public void onFailure(Call<FeeCreateUploadResponse> call, Throwable t) {
                feeCreateUploadListener.onFeeCreateUploadError(App.getContext().getResources().getString(R.string.upload_fee_error));
            }
        });
    }

}
