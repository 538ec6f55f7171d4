/*
 * Wraps one response carrying a list of user/class-section pairings. Gson fills the status fields
 * and the list from JSON, and callers read them through the getters. The @Expose marks matter only
 * if the Gson instance excludes unannotated fields.
 */
package com.peltavio.userClassSection.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.userClassSection.model.response.core.AllUserClassSection;

import java.util.List;

public class AllUserClassSectionResponse {

    @SerializedName("hashString")
    @Expose
    private String hashString;
    /**
     * Boxed Boolean, so it stays null when the JSON omits isOk, unlike statusCode, which reads 0.
     */
    @SerializedName("isOk")
    @Expose
    private Boolean isOk;
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The list arrives under the generic key responseObject and is null if that key is missing.
     */
    @SerializedName("responseObject")
    @Expose
    private List<AllUserClassSection> allUserClassSectionList;

    public String getHashString() {
        return hashString;
    }

    public void setHashString(String hashString) {
        this.hashString = hashString;
    }

    public Boolean getOk() {
        return isOk;
    }

    public void setOk(Boolean ok) {
        isOk = ok;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<AllUserClassSection> getAllUserClassSectionList() {
        return allUserClassSectionList;
    }

    public void setAllUserClassSectionList(List<AllUserClassSection> allUserClassSectionList) {
        this.allUserClassSectionList = allUserClassSectionList;
    }
}
