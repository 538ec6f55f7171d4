/*
 * Request body for uploading user logs, holding one list of UserLog entries.
 */
package com.peltavio.userLogs.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.databaseHelper.models.UserLog;

import java.util.List;

public class AddObject {

    /**
     * Serialized under the key FeatureList, not under the field's own name.
     */
    @SerializedName("FeatureList")
    @Expose
    private List<UserLog> usersLogList;

    public List<UserLog> getUsersLogList() {
        return usersLogList;
    }

    public void setUsersLogList(List<UserLog> usersLogList) {
        this.usersLogList = usersLogList;
    }
}
