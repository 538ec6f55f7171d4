/*
 * Receives the upload outcome as a message string for failure or success.
 */
package com.peltavio.userLogs.viewInterfaces;

public interface UsersLogView {

    void onUploadUsersLogFailure(String message);

    void onUploadUsersLogSuccess(String message);
}
