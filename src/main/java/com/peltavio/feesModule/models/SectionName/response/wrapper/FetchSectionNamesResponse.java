/*
 * Gson fills both fields from the JSON reply. A key missing from the reply leaves its field at the
 * default, false or null, so a reply without "Response" gives a null list even when isOk is true.
 */
package com.peltavio.feesModule.models.SectionName.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.feesModule.models.SectionName.response.core.SectionNamesResponseDetails;

import java.io.Serializable;
import java.util.List;

/**
 * Gson envelope for the section list: "IsOk" and the list under "Response".
 */
public class FetchSectionNamesResponse implements Serializable {

    @SerializedName("IsOk")
    @Expose
    private boolean isOk;
    /**
     * The sections of the requested class, in server order.
     */
    @SerializedName("Response")
    @Expose
    private List<SectionNamesResponseDetails> sectionNamesResponseDetails;

    public boolean isOk() {
        return isOk;
    }

    public List<SectionNamesResponseDetails> getSectionNamesResponseDetails() {
        return sectionNamesResponseDetails;
    }
}
