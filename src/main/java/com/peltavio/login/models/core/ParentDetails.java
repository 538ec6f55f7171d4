/*
 * Holds a parent's id, name, mobile number and email from the JSON keys id, name, mobile_no and
 * email; the mobile number is kept as text, so leading zeros or a plus sign survive.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentDetails {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("mobile_no")
    private String mobileNumber;

    @Expose
    @SerializedName("email")
    private String email;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }
}
