/*
 * One referral code read by Gson from the stored list; code is what onShareTapped puts into the
 * share message.
 */
package com.peltavio.referyourschool.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralCode {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("type")
    private String type;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
