/*
 * Gson fills both fields from the JSON reply. A key missing from the reply leaves its field at the
 * default, false or null, so a reply without "Response" gives a null list.
 */
package com.peltavio.feesModule.models.ClassName.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.feesModule.models.ClassName.response.core.ClassNamesResponseDetails;

import java.io.Serializable;
import java.util.List;

/**
 * Gson envelope for the class list: "IsOk" and the list under "Response".
 */
public class FetchClassNamesResponse implements Serializable {

    @SerializedName("IsOk")
    @Expose
    private boolean isOk;
    /**
     * The classes in the order the server sends them.
     */
    @SerializedName("Response")
    @Expose
    private List<ClassNamesResponseDetails> classNamesResponseDetails;

    public boolean isOk() {
        return isOk;
    }

    public List<ClassNamesResponseDetails> getClassNamesResponseDetails() {
        return classNamesResponseDetails;
    }
}
