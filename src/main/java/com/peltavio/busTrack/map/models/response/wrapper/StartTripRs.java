/*
 * Gson reply that wraps the opened trip. GetLocationForTripByTripIdRs reuses this form.
 */
package com.peltavio.busTrack.map.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;
import com.peltavio.busTrack.map.models.response.core.OpenTrip;

/**
 * Reply to starting a trip, with the trip that it opened.
 */
public class StartTripRs extends DefaultResponse {

    /**
     * Read from the JSON key "ResponseObject". It stays null when the reply lacks that key.
     */
    @SerializedName("ResponseObject")
    @Expose
    private OpenTrip openTrip;

    public boolean getIsOk() {
        return isOk();
    }

    public OpenTrip getOpenTrip() {
        return openTrip;
    }
}
