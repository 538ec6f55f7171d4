/*
 * Maps a parent's group entry from JSON through Gson. It holds six string fields: institution,
 * group name, group id, person id, route id and person type. Each field has a plain getter and
 * setter that do no checking or conversion. The SerializedName keys must match the JSON names
 * exactly, including case.
 */
package com.peltavio.busTrack.registerUser.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentGroupModel {

    /**
     * Any key missing from the JSON leaves its field null, so callers of the getters must allow
     * for null.
     */
    @SerializedName("InstitutionId") @Expose private String InstitutionId;
    @SerializedName("GroupName") @Expose private String GroupName;
    @SerializedName("GroupId") @Expose private String GroupId;
    @SerializedName("PersonId") @Expose private String PersonId;
    @SerializedName("RouteId") @Expose private String RouteId;
    /**
     * The person type is kept as raw text; no set of allowed values is enforced here.
     */
    @SerializedName("PersonType") @Expose private String PersonType;


    public String getInstitutionId() {
        return InstitutionId;
    }

    public void setInstitutionId(String institutionId) {
        InstitutionId = institutionId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public String getRouteId() {
        return RouteId;
    }

    public void setRouteId(String routeId) {
        RouteId = routeId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getPersonType() {return PersonType;}

    public void setPersonType(String personType) {PersonType = personType;}
}
