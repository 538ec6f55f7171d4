/*
 * Callbacks a driver's map screen receives for leaving a group, starting a trip and ending a trip,
 * with one success method and one error method for each action.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.map.models.response.core.OpenTrip;

public interface DriverMapView {
    void showExitGroupError(String message);

    void groupExited();

    void showStartTripError(String message);

    void tripStarted(OpenTrip lct);

    void showEndTripError(String message);

    void tripEnded();
}
