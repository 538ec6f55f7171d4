/*
 * Gson model for the whole class-section reply. The list of entries sits under "responseObject",
 * next to a status code, a message, an isOk flag and a hash string. The isOk flag has two accessor
 * pairs, isOk/setOk and getIsOk/setIsOk, and both read and write the same field.
 */
package com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.ResponseObject;

import java.util.List;

public class ClassSectionResponse {

    /**
     * The field is named classSectionDetails but is filled from the "responseObject" key, and it
     * stays null when that key is absent.
     */
    @SerializedName("responseObject")
    @Expose
    private List<ResponseObject> classSectionDetails;
    /**
     * The status code is kept as a String, not parsed into a number.
     */
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays false when the key is missing from the JSON.
     */
    @SerializedName("isOk")
    @Expose
    private boolean isOk;
    @SerializedName("hashString")
    @Expose
    private String hashString;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getHashString() {
        return hashString;
    }

    public void setHashString(String hashString) {
        this.hashString = hashString;
    }

    /**
     * Returns the same field as isOk(), so callers may use either accessor.
     */
    public boolean getIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public List<ResponseObject> getClassSectionDetails() {
        return classSectionDetails;
    }

    public void setClassSectionDetails(List<ResponseObject> classSectionDetails) {
        this.classSectionDetails = classSectionDetails;
    }

}
