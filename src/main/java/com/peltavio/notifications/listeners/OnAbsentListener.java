/*
 * Callback reporting an absent action for the notification row at a list position.
 */
package com.peltavio.notifications.listeners;

public interface OnAbsentListener {
    void onAbsent(int position);
}
