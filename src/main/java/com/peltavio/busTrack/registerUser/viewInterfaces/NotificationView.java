/*
 * Callbacks a notification screen implements: a generic error, a no-argument success for minified
 * person creation, the loaded user log list or its error, and the outcome of deleting logs by
 * group id.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.map.models.response.core.GetUserLogsByIdModel;

import java.util.List;

public interface NotificationView {
    void showError(String message);

    void getCreateMinifiedPersonSuccess();

    void showNotificationListError(String message);

    void showNotification(List<GetUserLogsByIdModel> notificationList);

    void showDeleteLogsByGroupIdSuccess(String message);

    void showDeleteLogsByGroupIdError(String message);

}
