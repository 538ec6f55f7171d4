/*
 * Holds three strings that Gson reads from JSON: a parent code, a driver code and a group id. Each
 * field is bound by @SerializedName to a capitalised key, and FetchGroupKeyApi hands the object to
 * codeFetched.
 */
package com.peltavio.busTrack.createGroups.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchGroupSpecificCode {

    @SerializedName("ParentCode")
    @Expose
    private String ParentCode;

    @SerializedName("DriverCode")
    @Expose
    private String DriverCode;

    @SerializedName("GroupId")
    @Expose
    private String GroupId;

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getDriverCode() {
        return DriverCode;
    }

    public void setDriverCode(String driverCode) {
        DriverCode = driverCode;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }
}
