/*
 * Holds the data returned by a successful login as Gson fields: auth token, privilege list, user
 * info, enabled modules, SMS privileges and other privileges. CallLoginApi treats the reply as a
 * success only when this object and its user details are both present.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginResponseDetails implements Serializable {

    /**
     * The token is kept as received; nothing here checks or refreshes it.
     */
    @Expose
    @SerializedName("auth_token")
    private String authToken;

    /**
     * Null when the key Privilege is absent, so null-check it before iterating.
     */
    @Expose
    @SerializedName("Privilege")
    private List<UserPrivileges> userPrivilege;

    /**
     * Key Userinfo; CallLoginApi reports a failure, and may log the user out, when this field is
     * null.
     */
    @Expose
    @SerializedName("Userinfo")
    private UserInfo userDetails;

    @Expose
    @SerializedName("modules")
    private Modules modules;

    /**
     * The JSON key is spelled smsPriviledges and must stay spelled that way for the field to bind.
     */
    @Expose
    @SerializedName("smsPriviledges")
    private SMSPrivilege smsPrivileges;

    /**
     * The key, the field and the type all use the spelling OtherPrivilages, so renaming any one of
     * them needs care.
     */
    @Expose
    @SerializedName("OtherPrivilages")
    private OtherPrivilages otherPrivilages;

    public SMSPrivilege getSmsPrivileges() {
        return smsPrivileges;
    }

    public void setSmsPrivileges(SMSPrivilege smsPrivileges) {
        this.smsPrivileges = smsPrivileges;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public List<UserPrivileges> getUserPrivilege() {
        return userPrivilege;
    }

    public void setUserPrivilege(List<UserPrivileges> userPrivilege) {
        this.userPrivilege = userPrivilege;
    }

    public UserInfo getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserInfo userDetails) {
        this.userDetails = userDetails;
    }

    public Modules getModules() {
        return modules;
    }

    public void setModules(Modules modules) {
        this.modules = modules;
    }

    public OtherPrivilages getOtherPrivilages() {
        return otherPrivilages;
    }

    public void setOtherPrivilages(OtherPrivilages otherPrivilages) {
        this.otherPrivilages = otherPrivilages;
    }
}
