/*
 * Callback for requesting the next notifications page; NotificationsScreen fetches on each call.
 */
package com.peltavio.notifications.listeners;

public interface NotificationLoadMoreListener {
    void loadMoreClicked();
}
