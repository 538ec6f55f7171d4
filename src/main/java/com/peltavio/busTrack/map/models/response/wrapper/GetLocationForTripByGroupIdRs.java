/*
 * Gson-decoded reply to a location lookup by group id, combining a status flag, a trip-started
 * flag, a server message and the OpenTrip read from ResponseObject.
 */
package com.peltavio.busTrack.map.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.map.models.response.core.OpenTrip;

public class GetLocationForTripByGroupIdRs {
    /**
     * Both flags are primitive booleans, so a reply missing IsOk decodes as false and goes to the
     * error branch. A reply with IsOk true but no IsTripStarted key reads as a trip not yet
     * started.
     */
    @SerializedName("IsOk")
    @Expose
    private boolean isOk;
    /**
     * isTripStarted false, with isOk, tells a group with no running trip (and no trip object).
     */
    @SerializedName("IsTripStarted")
    @Expose
    private boolean isTripStarted;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ResponseObject")
    @Expose
    private OpenTrip openTrip;

    public OpenTrip getOpenTrip() {
        return openTrip;
    }

    public void setOpenTrip(OpenTrip openTrip) {
        this.openTrip = openTrip;
    }

    public boolean getIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean getIsTripStarted() {
        return isTripStarted;
    }

    public void setIsTripStarted(boolean isTripStarted) {
        this.isTripStarted = isTripStarted;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
