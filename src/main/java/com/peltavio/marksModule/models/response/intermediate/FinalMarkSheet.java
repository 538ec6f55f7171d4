/*
 * Holds the marksheet payload of a marks response: per-subject mark rows, combined rows, the
 * student's details, the display customizations and the school details. Gson fills the fields
 * through their @SerializedName keys. The school details are kept as a raw JSON element and are
 * turned into a SchoolDetails object only when read.
 */
package com.peltavio.marksModule.models.response.intermediate;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.marksModule.models.response.core.CombinedMarksheetDetail;
import com.peltavio.marksModule.models.response.core.MarkSheetDetail;
import com.peltavio.marksModule.models.response.core.SchoolDetails;
import com.peltavio.marksModule.models.response.core.UserDetail;

import java.util.List;

public class FinalMarkSheet {
    @SerializedName("MarkSheetDetails")
    @Expose
    private List<MarkSheetDetail> markSheetDetails = null;
    @SerializedName("UserDetails")
    @Expose
    private UserDetail userDetail;
    @SerializedName("SchoolDetails")
    @Expose
    private JsonElement schoolDetails;
    @SerializedName("customization")
    @Expose
    private MarksheetCustomizations customizations;
    @SerializedName("CombinedMarkSheetDetails")
    @Expose
    private List<CombinedMarksheetDetail> combinedMarksheetDetailList = null;

    public MarksheetCustomizations getMarksheetCustomizations() {
        return customizations;
    }

    /**
     * Builds a new SchoolDetails from the stored element on every call, so changes made to a
     * returned object are not kept. An absent value, JSON null, an array or a primitive all give
     * null.
     */
    public SchoolDetails getSchoolDetails() {
        if (schoolDetails != null &&
                schoolDetails.isJsonObject()) {
            return new Gson().fromJson(schoolDetails, SchoolDetails.class);
        }
        return null;
    }

    public void setSchoolDetails(JsonElement schoolDetails) {
        this.schoolDetails = schoolDetails;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public List<MarkSheetDetail> getMarkSheetDetails() {
        return markSheetDetails;
    }

    public void setMarkSheetDetails(List<MarkSheetDetail> markSheetDetails) {
        this.markSheetDetails = markSheetDetails;
    }

    public List<CombinedMarksheetDetail> getCombinedMarksheetDetailList() {
        return combinedMarksheetDetailList;
    }

    public void setCombinedMarksheetDetailList(List<CombinedMarksheetDetail> combinedMarksheetDetailList) {
        this.combinedMarksheetDetailList = combinedMarksheetDetailList;
    }

}
