/*
 * Holds device, user and user type ids as strings, assigned once by the constructor with no
 * accessors.
 */
package com.peltavio.feedHome.models;

public class LogoutRequest {

    private String deviceId;
    private String userId;
    private String userTypeId;

    public LogoutRequest(String deviceId, String userId, String userTypeId) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.userTypeId = userTypeId;
    }
}
