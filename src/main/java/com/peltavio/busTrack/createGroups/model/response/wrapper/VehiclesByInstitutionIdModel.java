package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bus of the institution: the id of the tracking device it carries and its number plate.
 */
public class VehiclesByInstitutionIdModel {

    @SerializedName("DeviceId")
    @Expose
    private String DeviceId;
    @SerializedName("Number")
    @Expose
    private String Number;

    public String getDeviceId() {
        return DeviceId;
    }

    public String getNumber() {
        return Number;
    }
}
