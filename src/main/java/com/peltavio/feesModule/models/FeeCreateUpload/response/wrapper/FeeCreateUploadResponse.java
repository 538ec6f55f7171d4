package com.peltavio.feesModule.models.FeeCreateUpload.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to a new fee: "IsOk" tells whether it was created.
 */
public class FeeCreateUploadResponse implements Serializable {

    @SerializedName("IsOk")
    @Expose
    private boolean isOk;

    public boolean isOk() {
        return isOk;
    }
}
