/*
 * Wraps the vehicles-by-institution reply: an IsOk flag, a message and a list of vehicle models.
 * CallBusListApi.getAllBusList forwards the list when IsOk is true and the message otherwise.
 */
package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehiclesByInstitutionIdResponse {

    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;

    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * Filled from the ResponseObject key rather than the field name; a missing key leaves it null.
     */
    @SerializedName("ResponseObject")
    @Expose
    private List<VehiclesByInstitutionIdModel> getBusList;


    public List<VehiclesByInstitutionIdModel> getGetBusList() {
        return getBusList;
    }

    public void setGetBusList(List<VehiclesByInstitutionIdModel> getBusList) {
        this.getBusList = getBusList;
    }

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
