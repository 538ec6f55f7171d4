/*
 * Builds the member's map, takes the group id from the fragment arguments, puts it in TagSingleton
 * and asks the server for the group's open trip. When a trip comes back, its id is saved in the
 * preferences under the group id, the bus marker is placed and ParentMoveMarkerOnMapService is
 * started. Later results for that trip arrive through locationByTripIdReturned, which moves the
 * same marker. The map and marker are static because moveMarkerDynamically is static and reads
 * them. onDestroyView stops the service and resets both.
 */
package com.peltavio.busTrack.map.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.map.models.response.core.OpenTrip;
import com.peltavio.busTrack.map.server.CallParentBustTrackApi;
import com.peltavio.busTrack.map.services.ParentMoveMarkerOnMapService;
import com.peltavio.busTrack.registerUser.viewInterfaces.ParentMapView;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TagSingleton;

/**
 * A member's map of a group: shows the bus of the group's running trip and follows it while
 * ParentMoveMarkerOnMapService polls the group's trip (the group is its key in TagSingleton).
 * Leaving the group returns to the group list.
 */
public class ParentMapFragment extends Fragment implements ParentMapView {

    /** The map on view and its bus, which the service moves; null while no map shows. */
    private static GoogleMap map;
    private static Marker bus;

    private MapView mapView;
    private String groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_map, container, false);
        mapView = view.findViewById(R.id.mapView);
        // MapView must get the host's lifecycle calls itself; this one is matched by the onResume,
        // onPause and onDestroy calls below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Set asynchronously, so map keeps its earlier value (null after onDestroyView)
                // until this runs.
                map = googleMap;
            }
        });
        // The starter must supply arguments holding "group_id", because getArguments() is used
        // without a null check.
        groupId = getArguments().getString("group_id");
        // Stored before locationByGroupIdReturned can start the service, so the group id is in
        // place when the service runs.
        TagSingleton.getInstance().setString(groupId);
        CallParentBustTrackApi.getLocationForTripByGroupId(groupId, this);
        view.findViewById(R.id.btnExitGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id comes from the preferences key "IDS", or "0" when it is absent. The
                // reply arrives in groupExited or showExitGroupError.
                CallParentBustTrackApi.exitGroup(groupId, AppUtils.sharedpreferences.getString("IDS", "0"), ParentMapFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The service is stopped first, then the static map and marker are reset so the next view
        // does not start from an old marker.
        getActivity().stopService(new Intent(getActivity(), ParentMoveMarkerOnMapService.class));
        mapView.onDestroy();
        map = null;
        bus = null;
        super.onDestroyView();
    }

    public static void moveMarkerDynamically(OpenTrip trip) {
        // moveBus gets the current map, the current marker and the raw latitude and longitude
        // strings, and returns the marker to keep. Storing that result lets the next update move
        // the same marker.
        bus = AdminTripFragment.moveBus(map, bus, trip.getLatitude(), trip.getLongitude());
    }

    @Override
    public void locationByGroupIdReturned(OpenTrip trip) {
        if (trip != null && isAdded()) {
            // The trip id is stored with the group id itself as the key. For example, group "17"
            // with trip "T9" stores "17" → "T9".
            AppUtils.sharedpreferences.edit().putInt("T_GROUP_OPEN", 1).putString(groupId, trip.getTripId()).apply();
            moveMarkerDynamically(trip);
            // A null trip or a detached fragment skips all of this, so no service starts.
            getActivity().startService(new Intent(getActivity(), ParentMoveMarkerOnMapService.class));
        }
    }

    @Override
    public void showLocationByGroupIdError(String message) {
        // Uses the application context, so the toast does not need the fragment to be attached.
        // The other error callbacks also route here.
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void tripNotStarted(String message) {
        showLocationByGroupIdError(message);
    }

    @Override
    public void groupExited() {
        if (isAdded()) {
            // isAdded keeps a late reply from touching an activity the fragment has already left.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void showExitGroupError(String message) {
        showLocationByGroupIdError(message);
    }

    @Override
    public void locationByTripIdReturned(OpenTrip trip) {
        // Each result for the trip moves the marker. Unlike locationByGroupIdReturned, this path
        // has no null or attach check.
        moveMarkerDynamically(trip);
    }

    @Override
    public void showLocationByTripIdError(String message) {
        showLocationByGroupIdError(message);
    }

    @Override
    public void reported() {
    }

    @Override
    public void showReportError(String message) {
        showLocationByGroupIdError(message);
    }
}
