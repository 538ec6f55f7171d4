/*
 * Callbacks a parent's map screen receives: leaving a group, trip location lookups by group id and
 * by trip id (both deliver an OpenTrip), the case where no trip has started, and the result of
 * sending a report.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.map.models.response.core.OpenTrip;

public interface ParentMapView {
    void showExitGroupError(String message);

    void groupExited();

    void tripNotStarted(String message);

    void showLocationByGroupIdError(String message);

    void locationByGroupIdReturned(OpenTrip lct);

    void showLocationByTripIdError(String message);

    void locationByTripIdReturned(OpenTrip lct);

    void showReportError(String message);

    void reported();
}
