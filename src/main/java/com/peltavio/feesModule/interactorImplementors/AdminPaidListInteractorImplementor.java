/*
 * Fetches the paid-fee list for one school, year, teacher and section and reports it to an
 * AdminPaidListListener. fetchAdminPaidList only queues the Retrofit call and returns. When the
 * call completes, the callback passes on the parsed AdminPaidListResponse on success, or a
 * localized connectivity string on any failure.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.AdminPaidListInteractor;
import com.peltavio.feesModule.listeners.AdminPaidListListener;
import com.peltavio.feesModule.models.PaidFeeDetails.response.wrapper.AdminPaidListResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminPaidListInteractorImplementor implements AdminPaidListInteractor {

    @Override
    public void fetchAdminPaidList(long schoolM, int year, long teacherM, int sectionM, final AdminPaidListListener adminPaidListListener) {

        PayFeesClient.getInstance().getPayFeesService().fetchPaidTemplates(schoolM,year,teacherM,sectionM).enqueue
                (new Callback<AdminPaidListResponse>() {

            @Override
            public void onResponse(Call<AdminPaidListResponse> call, Response<AdminPaidListResponse> response) {
                // A non-2xx reply and a transport failure in onFailure are reported with the same
                // string, so the listener cannot tell a server rejection from a lost connection.
                // On a 2xx status the body is forwarded without its contents being checked.
                if (response.isSuccessful()) {
                    adminPaidListListener.onAdminPaidListFetchSuccess(response.body());
                } else {
                    adminPaidListListener.onAdminPaidListFetchError(App.getContext().getResources().getString(R.string.check_connectivity));
                }
            }

            @Override
            public void onFailure(Call<AdminPaidListResponse> call, Throwable t) {
                adminPaidListListener.onAdminPaidListFetchError(App.getContext().getResources().getString(R.string.check_connectivity));
            }
        });

    }

}
