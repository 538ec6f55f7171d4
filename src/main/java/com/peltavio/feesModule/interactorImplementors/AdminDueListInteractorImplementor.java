/*
 * Requests the due-fee list for one school, year, teacher and section from the pay-fees service
 * and hands the outcome to an AdminDueListListener. fetchAdminDueList only queues the Retrofit
 * call and returns at once. Later, one listener method fires, with either the parsed body or a
 * localized connectivity message.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.AdminDueListInteractor;
import com.peltavio.feesModule.listeners.AdminDueListListener;
import com.peltavio.feesModule.models.DueFeesDetails.response.wrapper.AdminDueListResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminDueListInteractorImplementor implements AdminDueListInteractor {

    @Override
    public void fetchAdminDueList(long schoolM, int year, long teacherM, int sectionM, final AdminDueListListener adminDueListListener) {
        PayFeesClient.getInstance().getPayFeesService().fetchDueTemplates(schoolM,year,teacherM,sectionM).enqueue(new Callback<AdminDueListResponse>() {

            @Override
            public void onResponse(Call<AdminDueListResponse> call, Response<AdminDueListResponse> response) {
                // Only HTTP statuses 200 to 299 count as success. Any other status, such as 404 or
                // 500, gets the same connectivity text as a network failure in onFailure, so the
                // listener never sees what the server said about the error.
                if (response.isSuccessful()) {
                    adminDueListListener.onAdminDueListFetchSuccess(response.body());
                } else {
                    adminDueListListener.onAdminDueListFetchError(App.getContext().getResources().getString(R.string.check_connectivity));
                }
            }

            @Override
            public void onFailure(Call<AdminDueListResponse> call, Throwable t) {
                adminDueListListener.onAdminDueListFetchError(App.getContext().getResources().getString(R.string.check_connectivity));
            }
        });
    }

}
