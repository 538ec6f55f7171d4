package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One driver of the institution, as the create-group screen offers it.
 */
public class GetDriversByInstitutionIdModel {

    @SerializedName("DriverId")
    @Expose
    private String DriverId;
    @SerializedName("DriverName")
    @Expose
    private String DriverName;

    public String getDriverId() {
        return DriverId;
    }

    public String getDriverName() {
        return DriverName;
    }
}
