/*
 * Holds the credentials and device details sent as the login body; fields are set only through the
 * constructor and have no getters, so a serializer reads them by reflection.
 */
package com.peltavio.login.models.core;

public class LoginRequest {

    private String username;
    private String password;
    /**
     * The only public field; the others are private and reachable only by reflection.
     */
    public String deviceType;//require to find out type of device
    private String hashString;
    private int otpId;

    /**
     * The parameter order (hashString, then otpId, then deviceType) differs from the field order,
     * so positional callers must follow this signature.
     */
    public LoginRequest(String username, String password, String hashString, int otpId, String deviceType) {
        this.username = username;
        this.password = password;
        this.hashString = hashString;
        this.otpId = otpId;
        this.deviceType = deviceType;
    }
}
