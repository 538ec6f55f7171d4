/*
 * Declares a single no-argument, no-result callback, onBackPressed, for implementers to supply.
 */
package com.peltavio.leaveApplication.listeners;

public interface OnBackPressed {
    public void onBackPressed();
}
