/*
 * Gson maps IsOk, Message and ResponseObject onto these fields. GroupListFragment checks isOk()
 * first: it reads the group list only when that is true, and otherwise shows Message.
 */
package com.peltavio.busTrack.createGroups.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.busTrack.groupLists.model.response.core.GroupListModel;

import java.util.List;

/**
 * Reply with the groups of a person.
 */
public class GroupListResponse {

    @SerializedName("IsOk")
    @Expose
    private boolean IsOk;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("ResponseObject")
    @Expose
    private List<GroupListModel> groupList;

    public boolean isOk() {
        return IsOk;
    }

    public String getMessage() {
        return Message;
    }

    public List<GroupListModel> getGroupList() {
        return groupList;
    }
}
