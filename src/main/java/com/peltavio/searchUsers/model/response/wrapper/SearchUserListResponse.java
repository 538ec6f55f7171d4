package com.peltavio.searchUsers.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.searchUsers.model.response.core.SearchUser;

import java.util.List;

/**
 * The server's answer to the directory's fetch: the school's users as the asking user may see them.
 */
public class SearchUserListResponse {

    @SerializedName("isOk")
    @Expose
    private boolean isOk;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responseObject")
    @Expose
    private List<SearchUser> userList;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<SearchUser> getUserList() {
        return userList;
    }
}
