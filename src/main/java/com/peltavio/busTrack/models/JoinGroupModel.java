package com.peltavio.busTrack.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group that a join request made the person a member of.
 */
public class JoinGroupModel {

    @SerializedName("GroupId")
    @Expose
    private String GroupId;
    @SerializedName("GroupName")
    @Expose
    private String GroupName;
}
