/*
 * Gson binding for the ResponseObject of a Trakkerz login reply. Each @SerializedName maps a JSON
 * key onto a private field, and the fields have plain getters and setters. Absent keys leave the
 * numbers at zero and the codes null. @Expose changes behavior only when the Gson instance
 * excludes fields that lack it.
 */
package com.peltavio.busTrack.connectTrakkerz.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrakkerzIdResponseDateModel {


    @SerializedName("ClientId")
    @Expose
    private int clientId;

    @SerializedName("InstitutionId")
    @Expose
    private long institutionId;

    @SerializedName("TrakkerzId")
    @Expose
    private int trakkerzId;

    @SerializedName("ParentCode")
    @Expose
    private String parentCode;

    @SerializedName("DriverCode")
    @Expose
    private String driverCode;


    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public long getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(long institutionId) {
        this.institutionId = institutionId;
    }

    public int getTrakkerzId() {
        return trakkerzId;
    }

    public void setTrakkerzId(int trakkerzId) {
        this.trakkerzId = trakkerzId;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }
}
