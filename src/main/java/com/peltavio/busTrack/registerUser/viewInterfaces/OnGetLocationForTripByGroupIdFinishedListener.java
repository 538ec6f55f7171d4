/*
 * Listener for fetching a group's trip location, with three outcomes: an open trip is returned,
 * the request fails, or the trip has not started yet.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.map.models.response.core.OpenTrip;

public interface OnGetLocationForTripByGroupIdFinishedListener {


    void onGetLocationForTripByGroupIdSuccess(OpenTrip lct);

    void onGetLocationForTripByGroupIdError(String message);

    void onTripNotStarted(String message);
}
