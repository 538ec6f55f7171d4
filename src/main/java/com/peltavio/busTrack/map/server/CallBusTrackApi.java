/*
 * Sends trip and group requests for the driver map and trip-location views through the shared
 * Retrofit service from GetGroupListRestClient, turning each reply into a call on a view
 * interface. Each request method enqueues its call, so it returns at once and the outcome arrives
 * later in a Callback. Every callback follows the same three-way rule. A 2xx reply whose body has
 * its ok flag set reaches the view's success method. A 2xx reply without the flag passes the
 * server's Message to the error method. A non-2xx status or a transport failure passes the
 * localized something_went_wrong string instead. The class keeps no state between calls.
 */
package com.peltavio.busTrack.map.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.map.models.response.wrapper.EndTripRs;
import com.peltavio.busTrack.map.models.response.wrapper.ExitGroupRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetLocationsByTripIdRs;
import com.peltavio.busTrack.map.models.response.wrapper.StartTripRs;
import com.peltavio.busTrack.registerUser.viewInterfaces.DriverMapView;
import com.peltavio.busTrack.registerUser.viewInterfaces.LocationByTripIdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallBusTrackApi {

    /**
     * Starts a trip for a group, forwarding the ids unchanged in this order; a started trip
     * reaches the view as the OpenTrip from the reply.
     */
    public static void startTrip(String groupId, String sourceId, String destinationId, String driverId,
                                 String institutionId, String startedBy, String sid, final DriverMapView driverMapView)
    {
        GetGroupListRestClient.getInstance().getApiService().startTrip(groupId, sourceId, destinationId, driverId,
                institutionId, startedBy, sid).enqueue(new Callback<StartTripRs>()
        {
            @Override
            public void onResponse(Call<StartTripRs> call, Response<StartTripRs> response) {
                // A non-2xx HTTP status is reported through the error method of the view with
                // the generic localized message.
                if (response.isSuccessful()) {
                    StartTripRs startTripRs = response.body();
                    // The body's ok flag decides between success and a server-reported error, and
                    // its Message is what the view shows in the second case.
                    if (startTripRs.getIsOk()) {
                        driverMapView.tripStarted(startTripRs.getOpenTrip());
                    } else {
                        driverMapView.showStartTripError(startTripRs.getMessage());
                    }
                } else {
                    driverMapView.showStartTripError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<StartTripRs> call, Throwable t) {
                // Reaching this method means no usable HTTP reply was read, for example after a
                // network or decoding error, so the view gets the same generic string as for a
                // non-2xx status.
                driverMapView.showStartTripError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Ends a group's running trip, identified by groupId plus sid; success carries no data, so
     * tripEnded takes no arguments.
     */
    public static void endTrip(String groupId, String sid, final DriverMapView driverMapView)
    {
        GetGroupListRestClient.getInstance().getApiService().endTrip(groupId, sid).enqueue(new Callback<EndTripRs>()
        {
            @Override
            public void onResponse(Call<EndTripRs> call, Response<EndTripRs> response) {
                if (response.isSuccessful()) {
                    EndTripRs endTripRs = response.body();
                    if (endTripRs.getIsOk()) {
                        driverMapView.tripEnded();
                    } else {
                        driverMapView.showEndTripError(endTripRs.getMessage());
                    }
                } else {
                    driverMapView.showEndTripError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<EndTripRs> call, Throwable t) {
                driverMapView.showEndTripError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Leaves a group for the given person, passing exitStatus through as an int without checks;
     * the parent screen's exitGroup sends 0 in this position.
     */
    public static void exitGroup(String groupId, String personId, int exitStatus, final DriverMapView driverMapView)
    {
        GetGroupListRestClient.getInstance().getApiService().exitGroup(groupId, personId, exitStatus).enqueue(new Callback<ExitGroupRs>()
        {
            @Override
            public void onResponse(Call<ExitGroupRs> call, Response<ExitGroupRs> response) {
                if (response.isSuccessful()) {
                    ExitGroupRs exitGroupRs = response.body();
                    if (exitGroupRs.getIsOk()) {
                        driverMapView.groupExited();
                    } else {
                        driverMapView.showExitGroupError(exitGroupRs.getMessage());
                    }
                } else {
                    driverMapView.showExitGroupError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ExitGroupRs> call, Throwable t) {
                driverMapView.showExitGroupError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Fetches one trip's record by id and hands the decoded GetLocationsByTripIdModel to the view.
     * Every error outcome of this trip-id lookup goes to showLocationByGroupIdError.
     */
    public static void GetLocationByTripId(final String tripId, final LocationByTripIdView locationByTripIdView)
    {
        GetGroupListRestClient.getInstance().getApiService().GetLocationByTripId(tripId).enqueue(new Callback<GetLocationsByTripIdRs>()
        {
            @Override
            public void onResponse(Call<GetLocationsByTripIdRs> call, Response<GetLocationsByTripIdRs> response) {
                if (response.isSuccessful()) {

                    GetLocationsByTripIdRs getLocationByTripIdRs = response.body();

                    // Only with isOk set is the ResponseObject passed on; otherwise the server's
                    // Message is shown.
                    if (getLocationByTripIdRs.isOk()) {

                        locationByTripIdView.GetLocationByTripIdReturned(getLocationByTripIdRs.getGetLocationByTripIdModel());
                    } else {
                        locationByTripIdView.showLocationByGroupIdError(getLocationByTripIdRs.getMessage());
                    }
                } else {
                    // For example, a 500 status skips the body entirely, and the view receives the
                    // localized something_went_wrong text.
                    locationByTripIdView.showLocationByGroupIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetLocationsByTripIdRs> call, Throwable t) {
                locationByTripIdView.showLocationByGroupIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });


    }


    public static void onDestroy()
    {

    }


}
