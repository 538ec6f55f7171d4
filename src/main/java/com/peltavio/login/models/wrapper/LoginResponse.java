/*
 * Wraps the login reply: the isOk flag, the server's message, a hash string and the details under
 * responseObject. LoginActivity stores the hash string under the login preference when isOk is
 * true, and shows message in the dialog when it is false.
 */
package com.peltavio.login.models.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.login.models.core.LoginResponseDetails;

public class LoginResponse {

    @Expose
    @SerializedName("isOk")
    private boolean isOk;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("hashString")
    private String hashString;

    @Expose
    @SerializedName("responseObject")
    private LoginResponseDetails loginResponseDetails;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public String getHashString() {
        return hashString;
    }

    public LoginResponseDetails getLoginResponseDetails() {
        return loginResponseDetails;
    }
}
