package com.peltavio.busTrack.map.models.response.wrapper;

import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;

/**
 * Reply to a location report of a trip.
 */
public class ReportRs extends DefaultResponse {

    public boolean getIsOk() {
        return isOk();
    }
}
