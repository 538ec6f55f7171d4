/*
 * Fetches a trip's record by id through the shared Retrofit service and reports to an
 * OnGetLocationByTripIdFinishedListener rather than to a view. It checks the HTTP status first,
 * then the body's ok flag. The request is enqueued, so the method returns before either listener
 * method runs.
 */
package com.peltavio.busTrack.map.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationsByTripIdRs;
import com.peltavio.busTrack.registerUser.viewInterfaces.OnGetLocationByTripIdFinishedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallMoveMarkerApi {

    public static void GetLocationByTripId(final String tripId, final OnGetLocationByTripIdFinishedListener onGetLocationByTripIdFinishedListener)
    {
        GetGroupListRestClient.getInstance().getApiService().GetLocationByTripId(tripId).enqueue(new Callback<GetLocationsByTripIdRs>()
        {
            @Override
            public void onResponse(Call<GetLocationsByTripIdRs> call, Response<GetLocationsByTripIdRs> response) {
                // Non-2xx responses reach the listener as the generic localized string.
                if (response.isSuccessful()) {

                    GetLocationsByTripIdRs getLocationByTripIdRs = response.body();

                    // With isOk set, the decoded GetLocationsByTripIdModel goes to the success
                    // method; otherwise the server's Message goes to the error method.
                    if (getLocationByTripIdRs.isOk()) {

                        onGetLocationByTripIdFinishedListener.OnGetLocationByTripIdSuccess(getLocationByTripIdRs.getGetLocationByTripIdModel());
                    } else {
                        onGetLocationByTripIdFinishedListener.OnGetLocationByTripIdError(getLocationByTripIdRs.getMessage());
                    }
                } else {
                    onGetLocationByTripIdFinishedListener.OnGetLocationByTripIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetLocationsByTripIdRs> call, Throwable t) {
                // Transport or decoding failures carry no server message, so the listener gets the
                // generic localized string.
                onGetLocationByTripIdFinishedListener.OnGetLocationByTripIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });


    }


}
