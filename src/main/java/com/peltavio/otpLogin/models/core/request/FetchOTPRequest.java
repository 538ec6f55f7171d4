/*
 * Request body carrying only the mobile number, which Gson writes under the key "mobile".
 */
package com.peltavio.otpLogin.models.core.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchOTPRequest {

    @Expose
    @SerializedName("mobile")
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
