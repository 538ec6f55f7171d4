/*
 * Wraps the drivers-by-institution reply: a message, an IsOk flag and a list of driver models read
 * from the ResponseObject key. CallBusListApi.getDriverList passes the list on only when IsOk is
 * true, and the message otherwise.
 */
package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDriversByInstitutionIdResponse {

    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * A missing IsOk key leaves the primitive at false, which sends the reply down the error path.
     */
    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;

    @SerializedName("ResponseObject")
    @Expose
    private List<GetDriversByInstitutionIdModel> getDriverList;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isOk() {
        return IsOk;
    }

    public void setOk(boolean ok) {
        IsOk = ok;
    }

    public List<GetDriversByInstitutionIdModel> getGetDriverList() {
        return getDriverList;
    }

    public void setGetDriverList(List<GetDriversByInstitutionIdModel> getDriverList) {
        this.getDriverList = getDriverList;
    }

}
