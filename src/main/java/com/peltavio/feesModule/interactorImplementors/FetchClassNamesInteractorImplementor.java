/*
 * Loads the class names available for a user, fee id and year and hands them to a
 * FetchClassNamesListener. After the asynchronous Retrofit call returns, only the class-name
 * details taken from the body reach the listener. Each failure maps to one of two localized
 * messages, depending on the point at which it happened.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.FetchClassNamesInteractor;
import com.peltavio.feesModule.listeners.FetchClassNamesListener;
import com.peltavio.feesModule.models.ClassName.response.wrapper.FetchClassNamesResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchClassNamesInteractorImplementor implements FetchClassNamesInteractor {

    @Override
    public void fetchClassNames(long userId, long feeIds, int year, final FetchClassNamesListener fetchClassNamesListener) {

        PayFeesClient.getInstance().getPayFeesService().fetchClassNames(userId,feeIds,year).enqueue(new Callback<FetchClassNamesResponse>() {

            @Override
            public void onResponse(Call<FetchClassNamesResponse> call, Response<FetchClassNamesResponse> response) {

                // Checking runs at two levels, the HTTP status first and then the body's isOk
                // flag. A 2xx reply whose body says not ok yields error_fetching_classes. A
                // non-2xx status or a network failure in onFailure yields
                // error_fetching_class_names instead, so the message shows which stage went wrong.
                if(response.isSuccessful()) {
                    if(response.body().isOk()) {
                        fetchClassNamesListener.onClassNamesFetchSuccess(response.body().getClassNamesResponseDetails());
                    }else{
                        fetchClassNamesListener.onClassNamesFetchError(App.getContext().getResources().getString(R.string.error_fetching_classes));
                    }
                } else{
                    fetchClassNamesListener.onClassNamesFetchError(App.getContext().getResources().getString(R.string.error_fetching_class_names));
                }

            }

            @Override
            public void onFailure(Call<FetchClassNamesResponse> call, Throwable t) {

                fetchClassNamesListener.onClassNamesFetchError(App.getContext().getResources().getString(R.string.error_fetching_class_names));
            }
        });

    }
}
