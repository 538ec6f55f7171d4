package com.peltavio.busTrack.map.models.response.wrapper;

/**
 * Reply with a trip and where its bus was last reported: the same form as StartTripRs.
 */
public class GetLocationForTripByTripIdRs extends StartTripRs {
}
