/*
 * Listener for a location-by-trip-id request that completes with either the result model or an
 * error message.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.map.models.response.core.GetLocationsByTripIdModel;

public interface OnGetLocationByTripIdFinishedListener {

    void OnGetLocationByTripIdSuccess(GetLocationsByTripIdModel gltm);

    void OnGetLocationByTripIdError(String message);
}
