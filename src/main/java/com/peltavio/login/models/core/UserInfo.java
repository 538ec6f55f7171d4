/*
 * Wraps the top-level JSON object for a user, binding its capitalized keys User,
 * ParentChildDetail, UserClassSection and GroupMember to typed fields. Each field is a plain get
 * and set, and any part the response omits stays null, so callers must check before dereferencing.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * *************************************************************************************************
 * Class              : UserInfo
 * purpose             : store all the information related to the user
 **************************************************************************************************
 */
public class UserInfo {

    /**
     * The nested User object becomes a UserDetails, whose getUserProfilePicture adds the address
     * prefix on read.
     */
    @Expose
    @SerializedName("User")
    private UserDetails userDetails;
    @Expose
    @SerializedName("ParentChildDetail")
    private ParentChildDetail parentChildDetail;
    @Expose
    @SerializedName("UserClassSection")
    private UserClassSectionDetails userClassSectionDetails;

    /**
     * The key GroupMember fills a list named diaries; the getter and setter pass the same list
     * object through without copying.
     */
    @SerializedName("GroupMember")
    @Expose
    private List<Diaries> diaries;

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public ParentChildDetail getParentChildDetail() {
        return parentChildDetail;
    }

    public void setParentChildDetail(ParentChildDetail parentChildDetail) {
        this.parentChildDetail = parentChildDetail;
    }

    public UserClassSectionDetails getUserClassSectionDetails() {
        return userClassSectionDetails;
    }

    public void setUserClassSectionDetails(UserClassSectionDetails userClassSectionDetails) {
        this.userClassSectionDetails = userClassSectionDetails;
    }

    public List<Diaries> getDiaries() {
        return diaries;
    }

    public void setDiaries(List<Diaries> diaries) {
        this.diaries = diaries;
    }


}
