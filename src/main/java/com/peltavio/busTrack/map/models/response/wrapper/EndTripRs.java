package com.peltavio.busTrack.map.models.response.wrapper;

import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;

/**
 * Reply to ending a group's trip.
 */
public class EndTripRs extends DefaultResponse {

    public boolean getIsOk() {
        return isOk();
    }
}
