/*
 * Holds a server reply as a success flag plus a URL string; Gson fills the URL from the JSON key
 * "responseObject" rather than the field's own name.
 */
package com.peltavio.syllabus.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SyllabusResponse implements Serializable {

    private boolean isOk;

    /**
     * The wire name differs from the field name, so renaming the field leaves the JSON mapping
     * unchanged.
     */
    @SerializedName("responseObject")
    @Expose
    private String syllabusUrl;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getSyllabusUrl() {
        return syllabusUrl;
    }

    public void setSyllabusUrl(String syllabusUrl) {
        this.syllabusUrl = syllabusUrl;
    }
}
