package com.peltavio.notifications.models;

import java.util.List;

/**
 * Reply of getNotificationList: the notifications of the day asked for (today for ""), newest
 * first, and in notificationDate ("yyyyMMdd") the day to ask for next, or "" when none is left.
 */
public class NotificationResponse {
    private boolean isOk;
    private String message;
    private String notificationDate;
    private List<NotificationObject> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public List<NotificationObject> getResponseObject() {
        return responseObject;
    }
}
