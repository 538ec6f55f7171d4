/*
 * Serves the parent map screen with four enqueued requests: leaving a group, finding a group's
 * running trip, reloading a trip by id and sending a report about a trip. Each method builds its
 * Retrofit call from the shared service in GetGroupListRestClient and returns at once. The
 * Callback later calls exactly one ParentMapView method. Ok-flag failures pass the server's
 * Message, and transport failures pass the same generic string as non-2xx statuses. No state is
 * kept between calls, so results from overlapping requests reach the view in whatever order the
 * replies arrive.
 */
package com.peltavio.busTrack.map.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.map.models.response.wrapper.ExitGroupRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationForTripByGroupIdRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationForTripByTripIdRs;
import com.peltavio.busTrack.map.models.response.wrapper.ReportRs;
import com.peltavio.busTrack.registerUser.viewInterfaces.ParentMapView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static helpers for the parent map screen; each result goes to a ParentMapView, and non-2xx
 * responses reach its error method as the generic localized string.
 */
public class CallParentBustTrackApi {
    /**
     * sid fills the argument position that the driver-side exitGroup fills with personId, and the
     * exit status is fixed at 0 here.
     */
    public static void exitGroup(String groupId, String sid, final ParentMapView parentMapView)
    {
        GetGroupListRestClient.getInstance().getApiService().exitGroup(groupId, sid, 0).enqueue(new Callback<ExitGroupRs>()
        {
            @Override
            public void onResponse(Call<ExitGroupRs> call, Response<ExitGroupRs> response) {
                if (response.isSuccessful()) {
                    ExitGroupRs exitGroupRs = response.body();
                    // groupExited runs only for a 2xx reply whose body reports success; otherwise
                    // showExitGroupError gets either the server's text or the generic string.
                    if (exitGroupRs.getIsOk()) {
                        parentMapView.groupExited();
                    } else {
                        parentMapView.showExitGroupError(exitGroupRs.getMessage());
                    }
                } else {
                    parentMapView.showExitGroupError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ExitGroupRs> call, Throwable t) {
                parentMapView.showExitGroupError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Asks whether the group has a running trip and, if so, for its current record; the reply can
     * lead to three different view methods.
     */
    public static void getLocationForTripByGroupId(final String groupId, final ParentMapView parentMapView)
    {
        GetGroupListRestClient.getInstance().getApiService().getLocationForTripByGroupId(groupId).enqueue(new Callback<GetLocationForTripByGroupIdRs>()
        {
            @Override
            public void onResponse(Call<GetLocationForTripByGroupIdRs> call, Response<GetLocationForTripByGroupIdRs> response) {
                // A group with no running trip is answered with isOk and isTripStarted false,
                // which the view hears apart from an error.
                if (response.isSuccessful()) {

                    GetLocationForTripByGroupIdRs getLocationForTripByGroupIdRs = response.body();

                    // Order matters: the not-started case is tested before plain isOk, so
                    // locationByGroupIdReturned only sees replies with IsTripStarted true. IsOk
                    // true with IsTripStarted false gives tripNotStarted(message). Both flags true
                    // gives locationByGroupIdReturned(openTrip). IsOk false gives
                    // showLocationByGroupIdError whatever IsTripStarted says.
                    if (getLocationForTripByGroupIdRs.getIsOk() && !getLocationForTripByGroupIdRs.getIsTripStarted()) {
                        parentMapView.tripNotStarted(getLocationForTripByGroupIdRs.getMessage());
                    } else if (getLocationForTripByGroupIdRs.getIsOk()) {

                        parentMapView.locationByGroupIdReturned(getLocationForTripByGroupIdRs.getOpenTrip());
                    } else {
                        parentMapView.showLocationByGroupIdError(getLocationForTripByGroupIdRs.getMessage());
                    }
                } else {
                    parentMapView.showLocationByGroupIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetLocationForTripByGroupIdRs> call, Throwable t) {
                parentMapView.showLocationByGroupIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Reloads a known trip by its id. Unlike the group lookup, there is no not-started branch, so
     * any ok reply is treated as carrying a trip.
     */
    public static void getLocationForTripByTripId(final String tripId, final ParentMapView parentMapView)
    {
        GetGroupListRestClient.getInstance().getApiService().getLocationForTripByTripId(tripId).enqueue(new Callback<GetLocationForTripByTripIdRs>()
        {
            @Override
            public void onResponse(Call<GetLocationForTripByTripIdRs> call, Response<GetLocationForTripByTripIdRs> response) {
                if (response.isSuccessful()) {

                    GetLocationForTripByTripIdRs getLocationForTripByTripIdRs = response.body();

                    // isOk alone decides between locationByTripIdReturned with the OpenTrip and
                    // showLocationByTripIdError with the server's Message.
                    if (getLocationForTripByTripIdRs.getIsOk()) {

                        parentMapView.locationByTripIdReturned(getLocationForTripByTripIdRs.getOpenTrip());
                    } else {
                        parentMapView.showLocationByTripIdError(getLocationForTripByTripIdRs.getMessage());
                    }
                } else {
                    parentMapView.showLocationByTripIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetLocationForTripByTripIdRs> call, Throwable t) {
                parentMapView.showLocationByTripIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Sends a report for tripId with location passed through unchanged as a String; reported takes
     * no data, because only the ok flag matters.
     */
    public static void report(String tripId, String location,final  ParentMapView parentMapView)
    {
        GetGroupListRestClient.getInstance().getApiService().report(tripId, location).enqueue(new Callback<ReportRs>() {
            @Override
            public void onResponse(Call<ReportRs> call, Response<ReportRs> response) {
                if (response.isSuccessful()) {
                    ReportRs reportRs = response.body();
                    if (reportRs.getIsOk()) {
                        parentMapView.reported();
                    } else {
                        parentMapView.showReportError(reportRs.getMessage());
                    }
                } else {
                    parentMapView.showReportError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ReportRs> call, Throwable t) {
                // A network or decoding failure gives showReportError the generic localized
                // string, just as a non-2xx status does.
                parentMapView.showReportError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }


    public static void onDestroy()
    {

    }

}
