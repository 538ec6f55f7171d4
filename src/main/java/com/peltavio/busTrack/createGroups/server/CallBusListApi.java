/*
 * Sends three asynchronous Retrofit requests through the shared GetGroupListRestClient: the
 * vehicles of an institution, the drivers of an institution, and the creation of a group. Each
 * method enqueues its call and returns at once, and the outcome arrives later on a callback that
 * reports to the given BusListView. All three follow one pattern: a 2xx reply with IsOk true goes
 * to the success method, and a 2xx reply with IsOk false passes the server's message to the error
 * method. A non-2xx reply or a transport failure passes the generic something_went_wrong string
 * instead.
 */
package com.peltavio.busTrack.createGroups.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.model.response.wrapper.CreateGroupRs;
import com.peltavio.busTrack.createGroups.model.response.wrapper.GetDriversByInstitutionIdResponse;
import com.peltavio.busTrack.createGroups.model.response.wrapper.VehiclesByInstitutionIdResponse;
import com.peltavio.busTrack.createGroups.viewInterfaces.BusListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallBusListApi {

    /**
     * The methods are static, so callers need no instance.
     */
    public CallBusListApi() {
        //empty constructor
    }

    /**
     * The callback captures busListView and calls exactly one of its bus list methods per request,
     * so the view must stay usable until the reply arrives.
     */
    public static void getAllBusList(String institutionId, final BusListView busListView) {
        GetGroupListRestClient.getInstance().getApiService().GetVehiclesByInstitutionId(institutionId).enqueue(new Callback<VehiclesByInstitutionIdResponse>() {
            @Override
            public void onResponse(Call<VehiclesByInstitutionIdResponse> call, Response<VehiclesByInstitutionIdResponse> response) {
                // A non-2xx status reports the generic error string to the view.
                if (response.isSuccessful()) {
                    VehiclesByInstitutionIdResponse busListResponse = response.body();
                    // IsOk comes from the reply body, so an HTTP 200 can still end in
                    // onFetchBusListFailure with the server's message.
                    if (busListResponse.isOk()) {
                        busListView.onFetchBusListSuccess(busListResponse.getGetBusList());
                    } else {
                        busListView.onFetchBusListFailure(busListResponse.getMessage());
                    }

                } else {
                    busListView.onFetchBusListFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            // Retrofit calls this for transport errors and for bodies it cannot convert; the
            // Throwable is dropped and only the generic string reaches the view.
            @Override
            public void onFailure(Call<VehiclesByInstitutionIdResponse> call, Throwable t) {


                busListView.onFetchBusListFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Follows the same steps as getAllBusList, but for drivers, and reports through the driver
     * callbacks.
     */
    public static void getDriverList(String institutionId, final BusListView busListView) {
        GetGroupListRestClient.getInstance().getApiService().GetDriversByInstitutionId(institutionId).enqueue(new Callback<GetDriversByInstitutionIdResponse>() {
            @Override
            public void onResponse(Call<GetDriversByInstitutionIdResponse> call, Response<GetDriversByInstitutionIdResponse> response) {
                if (response.isSuccessful()) {
                    GetDriversByInstitutionIdResponse driverListResponse = response.body();
                    if (driverListResponse.isOk()) {
                        busListView.onFetchDriverListSuccess(driverListResponse.getGetDriverList());
                    } else {
                        busListView.onFetchDriverListError(driverListResponse.getMessage());
                    }
                } else {
                    busListView.onFetchDriverListError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetDriversByInstitutionIdResponse> call, Throwable t) {
                busListView.onFetchDriverListError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * Passes all eight values to the CreateGroup endpoint in the given order; version_name is an
     * int while VersionCode is a string.
     */
    public static void createGroup(String InstitutionId, String UserId, String VehicleId, String RouteId, String DriverUserId, String groupName, int version_name, String VersionCode, final BusListView busListView) {
        GetGroupListRestClient.getInstance().getApiService().CreateGroup(InstitutionId, UserId, VehicleId, RouteId, DriverUserId, groupName, version_name, VersionCode).enqueue(new Callback<CreateGroupRs>() {
            @Override
            public void onResponse(Call<CreateGroupRs> call, Response<CreateGroupRs> response) {
                if (response.isSuccessful()) {
                    CreateGroupRs createGroupRs = response.body();
                    if (createGroupRs.isOk()) {
                        // The server's message is forwarded on success as well as on error, so the
                        // view can show it either way.
                        busListView.onCreateGroupSuccess(createGroupRs.getMessage());
                    } else {
                        busListView.onCreateGroupError(createGroupRs.getMessage());
                    }
                } else {
                    busListView.onCreateGroupError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }

            }

            @Override
            public void onFailure(Call<CreateGroupRs> call, Throwable t) {
                busListView.onCreateGroupError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }
}
