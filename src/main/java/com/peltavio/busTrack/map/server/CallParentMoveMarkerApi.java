/*
 * Fetches a group's open trip from the server and reports the outcome to a listener. The request
 * goes through the group-list REST client's API service, and Retrofit's callback decides the
 * result. When the call succeeds and the body's IsOk is true, the open trip goes to the success
 * method. When IsOk is false, the server's message goes to the error method. A network or
 * conversion failure sends a generic localized message to the error method.
 */
package com.peltavio.busTrack.map.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationForTripByGroupIdRs;
import com.peltavio.busTrack.registerUser.viewInterfaces.OnGetLocationForTripByGroupIdFinishedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallParentMoveMarkerApi {

    /**
     * Returns as soon as the call is queued; the listener is called later, from Retrofit's
     * callback, once per request, through exactly one of its two methods.
     */
    public static void getLocationForTripByGroupId(String groupId, final OnGetLocationForTripByGroupIdFinishedListener onGetLocationForTripByGroupIdFinishedListener) {
        GetGroupListRestClient.getInstance().getApiService().getLocationForTripByGroupId(groupId)
                .enqueue(new Callback<GetLocationForTripByGroupIdRs>() {
                    @Override
                    public void onResponse(Call<GetLocationForTripByGroupIdRs> call, Response<GetLocationForTripByGroupIdRs> response) {
                        // A non-2xx response is reported through the error method with a generic
                        // localized message, so a caller waiting on the listener always hears back.
                        if(response.isSuccessful()) {
                            GetLocationForTripByGroupIdRs getLocationbyTripidResponse=response.body();
                            // IsOk marks an application-level failure inside an HTTP success, so
                            // the server's own message is passed through unchanged instead of the
                            // generic text.
                            if(getLocationbyTripidResponse.getIsOk()) {
                                onGetLocationForTripByGroupIdFinishedListener.onGetLocationForTripByGroupIdSuccess(getLocationbyTripidResponse.getOpenTrip());
                            } else {
                                onGetLocationForTripByGroupIdFinishedListener.onGetLocationForTripByGroupIdError(getLocationbyTripidResponse.getMessage());
                            }

                        } else {
                            onGetLocationForTripByGroupIdFinishedListener.onGetLocationForTripByGroupIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<GetLocationForTripByGroupIdRs> call, Throwable t) {
                        String string = App.getContext().getResources().getString(R.string.something_went_wrong);
                        onGetLocationForTripByGroupIdFinishedListener.onGetLocationForTripByGroupIdError(string);
                    }
                });

    }
}
