/*
 * Loads the section names of one class for a user, fee id and year and passes them to a
 * FetchSectionNamesListener. The callback unwraps the section details from the body only when both
 * the HTTP status and the body's isOk flag report success. Every other outcome becomes a localized
 * error string.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.FetchSectionNamesInteractor;
import com.peltavio.feesModule.listeners.FetchSectionNamesListener;
import com.peltavio.feesModule.models.SectionName.response.wrapper.FetchSectionNamesResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchSectionNamesInteractorImplementor implements FetchSectionNamesInteractor {

    @Override
    public void fetchSectionNames(long userId, long feeIds, int year, int classId, final FetchSectionNamesListener fetchSectionNamesListener) {

        PayFeesClient.getInstance().getPayFeesService().fetchSectionNames(userId,feeIds,year,classId).enqueue(new Callback<FetchSectionNamesResponse>() {

            @Override
            public void onResponse(Call<FetchSectionNamesResponse> call, Response<FetchSectionNamesResponse> response) {

                // A 2xx body with isOk false gives error_fetching_sections. A non-2xx status and
                // the onFailure path below both use the error_fetching_class_names string, so in
                // those cases the listener gets the same text the class-name lookup reports.
                if(response.isSuccessful()) {
                    if(response.body().isOk()) {
                        fetchSectionNamesListener.onSectionNamesFetchSuccess(response.body().getSectionNamesResponseDetails());
                    } else{
                        fetchSectionNamesListener.onSectionNamesFetchError(App.getContext().getResources().getString(R.string.error_fetching_sections));
                    }
                } else{
                    fetchSectionNamesListener.onSectionNamesFetchError(App.getContext().getResources().getString(R.string.error_fetching_class_names));

                }

            }

            @Override
            public void onFailure(Call<FetchSectionNamesResponse> call, Throwable t) {
                fetchSectionNamesListener.onSectionNamesFetchError(App.getContext().getResources().getString(R.string.error_fetching_class_names));
            }
        });

    }
}
