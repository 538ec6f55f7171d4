/*
 * Describes one route as Gson reads it from JSON: institution id and name, route id, number and
 * name, and a person type, all kept as strings under capitalised keys. RoutesAdapter shows the
 * number and name on each row and reads the person type to decide how selections behave.
 */
package com.peltavio.busTrack.createGroups.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Route {

    @SerializedName("InstitutionId")
    @Expose
    private String institutionId;

    @SerializedName("RouteId")
    @Expose
    private String routeId;

    @SerializedName("InstitutionName")
    @Expose
    private String institutionName;

    @SerializedName("RouteNumber")
    @Expose
    private String routeNumber;

    @SerializedName("RouteName")
    @Expose
    private String routeName;

    /**
     * RoutesAdapter compares this with the exact string "Parent"; any other value, including a
     * different letter case, lets the route be checked alongside others.
     */
    @SerializedName("PersonType")
    @Expose
    private String personType;

    /**
     * Getters return whatever Gson set, so a key absent from the JSON leaves the value null.
     */
    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getRouteNumber() {
        return routeNumber;
    }

    public void setRouteNumber(String routeNumber) {
        this.routeNumber = routeNumber;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
