/*
 * Describes one feature's permissions as parsed by Gson: a feature id plus flags for add, edit,
 * delete, view, phone and compose mail. Every flag is a String, not a boolean, and the isX getters
 * return that raw text, so callers must compare string values rather than test truth directly.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Features {

    @Expose
    @SerializedName("feature_id")
    private int featureId;

    /**
     * A String, so an absent key leaves it null rather than false; check for null before
     * comparing.
     */
    @Expose
    @SerializedName("is_add")
    private String isAdd;

    @Expose
    @SerializedName("is_edit")
    private String isEdit;

    @Expose
    @SerializedName("is_delete")
    private String isDelete;

    @Expose
    @SerializedName("is_phone")
    private String isPhone;

    @Expose
    @SerializedName("is_composemail")
    private String isComposeMail;

    @Expose
    @SerializedName("is_view")
    private String isView;

    public int getFeatureId() {
        return featureId;
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    /**
     * Despite the is prefix, this returns the stored String, not a boolean.
     */
    public String isAdd() {
        return isAdd;
    }

    public void setAdd(String add) {
        isAdd = add;
    }

    public String isEdit() {
        return isEdit;
    }

    public void setEdit(String edit) {
        isEdit = edit;
    }

    public String isDelete() {
        return isDelete;
    }

    public void setDelete(String delete) {
        isDelete = delete;
    }

    public String isView() {
        return isView;
    }

    public void setView(String view) {
        isView = view;
    }

    public String isPhone() {
        return isPhone;
    }

    public void setPhone(String phone) {
        isPhone = phone;
    }

    public String isComposeMail() {
        return isComposeMail;
    }

    public void setComposeMail(String composeMail) {
        isComposeMail = composeMail;
    }
}
