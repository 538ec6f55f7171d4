/*
 * View callbacks for a location lookup by trip id: the result model arrives in
 * GetLocationByTripIdReturned, and a failure arrives as a message.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.map.models.response.core.GetLocationsByTripIdModel;

public interface LocationByTripIdView {
    void GetLocationByTripIdReturned(GetLocationsByTripIdModel gltm);

    void showLocationByGroupIdError(String message);
}
