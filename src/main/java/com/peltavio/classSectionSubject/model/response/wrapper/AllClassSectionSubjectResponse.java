/*
 * Wraps a server reply that carries a list of class-section-subject links. It also holds a hash
 * string, the ok flag, a numeric status code and a message. The JSON key "responseObject" fills
 * the list. Unlike the festival models, these getters return raw fields, so the list and message
 * may be null.
 */
package com.peltavio.classSectionSubject.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.classSectionSubject.model.response.core.AllClassSectionSubject;

import java.util.List;

public class AllClassSectionSubjectResponse {

    @SerializedName("hashString")
    @Expose
    private String hashString;
    /**
     * Boxed Boolean, so getOk returns null when the key is absent. Callers that unbox it must
     * allow for null.
     */
    @SerializedName("isOk")
    @Expose
    private Boolean isOk;
    /**
     * Primitive int, so a missing status code reads as 0.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responseObject")
    @Expose
    private List<AllClassSectionSubject> allClassSectionSubjectList;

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

    public List<AllClassSectionSubject> getAllClassSectionSubjectList() {
        return allClassSectionSubjectList;
    }

    public void setAllClassSectionSubjectList(List<AllClassSectionSubject> allClassSectionSubjectList) {
        this.allClassSectionSubjectList = allClassSectionSubjectList;
    }
}
