/*
 * Gson maps the capitalized keys IsOk, Message and ResponseObject onto these fields. The success
 * getter here is getIsOk(), not isOk(). routeList stays null when the reply carries no
 * ResponseObject.
 */
package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.createGroups.model.response.core.Route;

import java.util.List;

/**
 * Reply with the routes that a join code opens.
 */
public class GetRoutesByCodeRs {

    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("ResponseObject")
    @Expose
    private List<Route> routeList;

    public boolean getIsOk() {
        return IsOk;
    }

    public String getMessage() {
        return Message;
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
