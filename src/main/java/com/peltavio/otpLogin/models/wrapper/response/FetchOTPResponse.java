/*
 * Reply to an OTP request as Gson reads it: isOk and message give the outcome, and responseObject
 * holds the OTP code, its otpId and the account's userName and password.
 */
package com.peltavio.otpLogin.models.wrapper.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchOTPResponse {

    @Expose
    @SerializedName("isOk")
    private boolean isOk;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no responseObject key.
     */
    @Expose
    @SerializedName("responseObject")
    private OTPDetails responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public OTPDetails getResponseObject() {
        return responseObject;
    }

    /**
     * Static, so Gson can create it without an enclosing FetchOTPResponse.
     */
    public static class OTPDetails {

        @Expose
        @SerializedName("otp")
        private int otp;

        @Expose
        @SerializedName("userName")
        private String userName;

        @Expose
        @SerializedName("password")
        private String password;

        /**
         * Identifies this OTP separately from the code value in otp.
         */
        @Expose
        @SerializedName("otpId")
        private int otpId;

        public int getOtp() {
            return otp;
        }

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public int getOtpId() {
            return otpId;
        }
    }
}
