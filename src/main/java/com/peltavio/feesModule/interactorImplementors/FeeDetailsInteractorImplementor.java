/*
 * Retrieves fee template details for a parent's student through the service's
 * fetchTemplateDetailsForParent2 endpoint. The type, template, flag, year and cursor values go to
 * the endpoint unchanged. The Retrofit call runs asynchronously, and its callback delivers either
 * the FeeDetailsResponse body or a localized connectivity message to the FeeDetailsListener.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.FeeDetailsInteractor;
import com.peltavio.feesModule.listeners.FeeDetailsListener;
import com.peltavio.feesModule.models.FeePaymentDetails.response.wrapper.FeeDetailsResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeDetailsInteractorImplementor implements FeeDetailsInteractor {
    @Override
    public void fetchTemplateDetailsForParent2(long parentM, long studentM, int type, long templateM,
                                               int flag, int year, int cursor, final FeeDetailsListener feeDetailsListener) {
        PayFeesClient.getInstance().getPayFeesService().fetchTemplateDetailsForParent2(parentM,studentM,type,templateM,
                flag,year,cursor).enqueue(new Callback<FeeDetailsResponse>() {
            @Override
            public void onResponse(Call<FeeDetailsResponse> call, Response<FeeDetailsResponse> response) {
                // Any non-2xx status is folded into the same connectivity error used in onFailure
                // below. On success the body is forwarded without checking its content, so a
                // server-side rejection inside a 2xx reply still arrives as success.
                if (response.isSuccessful()) {
                    feeDetailsListener.onFeeDetailsFetchSuccess(response.body());
                } else {
                    feeDetailsListener.onFeeDetailsFetchError(App.getContext().getResources().getString(R.string.check_connectivity));
                }
            }

            @Override
            public void onFailure(Call<FeeDetailsResponse> call, Throwable t) {
                feeDetailsListener.onFeeDetailsFetchError(App.getContext().getResources().getString(R.string.check_connectivity));
            }
        });
    }
}
