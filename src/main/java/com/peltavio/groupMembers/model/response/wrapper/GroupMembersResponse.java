package com.peltavio.groupMembers.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.groupMembers.model.response.core.GroupMember;

import java.util.List;

/**
 * The server's answer to the group members' fetch: whether it was done, a message, and the
 * members.
 */
public class GroupMembersResponse {

    @SerializedName("isOk")
    @Expose
    private boolean isOk;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responseObject")
    @Expose
    private List<GroupMember> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<GroupMember> getResponseObject() {
        return responseObject;
    }
}
