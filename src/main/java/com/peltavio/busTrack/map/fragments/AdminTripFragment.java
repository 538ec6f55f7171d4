/*
 * Runs one group's trip through CallBusTrackApi calls whose outcomes return through the callback
 * methods below. tripStarted places the bus and calls followTrip; tripEnded clears the running
 * flag and stops MoveMarkerOnMapService. The map and marker are static, so the static
 * moveMarkerDynamically can update them without a fragment instance. onDestroyView stops the
 * service and nulls both, so updates that arrive later add nothing. A trip already running comes
 * in as the trip_id argument and is followed as soon as the view is built.
 */
package com.peltavio.busTrack.map.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.model.response.core.FetchGroupSpecificCode;
import com.peltavio.busTrack.createGroups.server.FetchGroupKeyApi;
import com.peltavio.busTrack.map.models.response.core.GetLocationsByTripIdModel;
import com.peltavio.busTrack.map.models.response.core.OpenTrip;
import com.peltavio.busTrack.map.server.CallBusTrackApi;
import com.peltavio.busTrack.map.services.MoveMarkerOnMapService;
import com.peltavio.busTrack.registerUser.viewInterfaces.DriverMapView;
import com.peltavio.busTrack.registerUser.viewInterfaces.GroupSpecificCodeView;
import com.peltavio.notifications.Config;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TagSingleton;

/**
 * The admin's screen of a group's trip: shows the group's join codes, starts and ends the trip,
 * follows its bus on the map while it runs, and leaves the group. MoveMarkerOnMapService polls
 * the trip's location for it: the group is its key (TagSingleton), whose preference holds the
 * trip's id, and T_GROUP_OPEN is 1 while it runs.
 */
public class AdminTripFragment extends Fragment implements DriverMapView, GroupSpecificCodeView {

    /** The map on view and its bus, which the service moves; null while no trip screen shows. */
    private static GoogleMap map;
    private static Marker bus;

    private MapView mapView;
    private View btnStartTrip, btnEndTrip;
    private TextView tvParentCode, tvDriverCode;
    /**
     * Taken from the "group_id" argument. It also serves as the preference key under which
     * followTrip stores the running trip's id.
     */
    private String groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_trip, container, false);
        // Requires an arguments bundle that holds "group_id", as GroupListFragment supplies.
        groupId = getArguments().getString("group_id");
        mapView = view.findViewById(R.id.mapView);
        // MapView needs its lifecycle forwarded: onCreate here, onResume and onPause below, and
        // onDestroy in onDestroyView.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // map stays null until this asynchronous callback runs. Until then moveBus returns
                // null, so a location that arrives early places no marker.
                map = googleMap;
            }
        });
        btnStartTrip = view.findViewById(R.id.btnStartTrip);
        btnEndTrip = view.findViewById(R.id.btnEndTrip);
        btnStartTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Source, destination and driver are sent as "0". The institution id is the stored
                // long, where a missing value gives "0". The starter is the "IDS" preference, and
                // the device token is sent as sid. Success arrives in tripStarted.
                CallBusTrackApi.startTrip(groupId, "0", "0", "0",
                        String.valueOf(AppUtils.sharedpreferences.getLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, 0)),
                        AppUtils.sharedpreferences.getString("IDS", "0"), Config.registeredDeviceToken, AdminTripFragment.this);
            }
        });
        btnEndTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallBusTrackApi.endTrip(groupId, Config.registeredDeviceToken, AdminTripFragment.this);
            }
        });
        view.findViewById(R.id.btnExitGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exits with status 0. On success groupExited pops this screen.
                CallBusTrackApi.exitGroup(groupId, AppUtils.sharedpreferences.getString("IDS", "0"), 0, AdminTripFragment.this);
            }
        });
        tvParentCode = view.findViewById(R.id.tvParentCode);
        tvDriverCode = view.findViewById(R.id.tvDriverCode);
        // The join codes are fetched each time the view is built and arrive in codeFetched.
        FetchGroupKeyApi.GetGroupCodesByGroupId(groupId, this);
        // Present when the list showed TripStatus 1, or after followTrip wrote it back. Because of
        // that write-back, a recreated view resumes following the trip.
        if (getArguments().getString("trip_id") != null) {
            followTrip(getArguments().getString("trip_id"));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Teardown mirrors setup: the map is paused before super.onPause().
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The service is stopped before the map is destroyed so that it moves nothing on a dead
        // map. Nulling the statics then drops references to this view's map and marker.
        getActivity().stopService(new Intent(getActivity(), MoveMarkerOnMapService.class));
        mapView.onDestroy();
        map = null;
        bus = null;
        super.onDestroyView();
    }

    /** Stores the running trip where the service reads it, and starts the service. */
    private void followTrip(String tripId) {
        // apply() updates the in-memory preferences at once, so the service started just below
        // already reads them. For group "g7" and trip "t3", key "g7" holds "t3" and T_GROUP_OPEN
        // holds 1.
        AppUtils.sharedpreferences.edit().putInt("T_GROUP_OPEN", 1).putString(groupId, tripId).apply();
        getArguments().putString("trip_id", tripId);
        // Tells the service which group's preference holds the trip to poll.
        TagSingleton.getInstance().setString(groupId);
        getActivity().startService(new Intent(getActivity(), MoveMarkerOnMapService.class));
        btnStartTrip.setVisibility(View.GONE);
        btnEndTrip.setVisibility(View.VISIBLE);
    }

    public static void moveMarkerDynamically(GetLocationsByTripIdModel location) {
        // Reads and reassigns both statics. If the map is gone, bus becomes null, so a later
        // report on a new map adds a fresh marker.
        bus = moveBus(map, bus, location.getLatitude(), location.getLongitude());
    }

    /** Puts the bus where it was reported, adding its marker the first time; the map may be gone. */
    static Marker moveBus(GoogleMap map, Marker bus, String latitude, String longitude) {
        // Returning null also drops the caller's old marker reference.
        if (map == null) {
            return null;
        }
        // Both values must be decimal strings; "12.97" and "77.59" give LatLng(12.97, 77.59). A
        // non-number throws NumberFormatException, and null throws NullPointerException.
        LatLng position = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        if (bus == null) {
            // The first report adds a marker titled with the bus string and returns it, so later
            // reports only move it.
            return map.addMarker(new MarkerOptions().position(position)
                    .title(App.getContext().getResources().getString(R.string.bus)));
        }
        bus.setPosition(position);
        return bus;
    }

    @Override
    public void tripStarted(OpenTrip trip) {
        // A reply that arrives after detach changes nothing, and the trip is not followed on this
        // screen.
        if (isAdded()) {
            // The marker is placed at the trip's reported start before polling begins.
            bus = moveBus(map, bus, trip.getLatitude(), trip.getLongitude());
            followTrip(trip.getTripId());
        }
    }

    @Override
    public void tripEnded() {
        // The flag and the argument are cleared even when the fragment is detached, so stored
        // state shows no running trip. The group's trip-id preference is left in place.
        AppUtils.sharedpreferences.edit().putInt("T_GROUP_OPEN", 0).apply();
        getArguments().remove("trip_id");
        if (isAdded()) {
            getActivity().stopService(new Intent(getActivity(), MoveMarkerOnMapService.class));
            btnEndTrip.setVisibility(View.GONE);
            btnStartTrip.setVisibility(View.VISIBLE);
            showMessage(App.getContext().getResources().getString(R.string.trip_ended));
        }
    }

    @Override
    public void groupExited() {
        if (isAdded()) {
            // Returns to the previous back-stack entry.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void codeFetched(FetchGroupSpecificCode groupSpecificCode) {
        if (isAdded()) {
            // getString with an argument fills the code into the format string's placeholder.
            tvParentCode.setText(getString(R.string.parent_code, groupSpecificCode.getParentCode()));
            tvDriverCode.setText(getString(R.string.driver_code, groupSpecificCode.getDriverCode()));
        }
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showStartTripError(String message) {
        showMessage(message);
    }

    @Override
    public void showEndTripError(String message) {
        showMessage(message);
    }

    @Override
    public void showExitGroupError(String message) {
        showMessage(message);
    }

    private void showMessage(String message) {
        // Uses the application context, so the toast needs no attached activity. That matters
        // because the error callbacks do not check isAdded().
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
