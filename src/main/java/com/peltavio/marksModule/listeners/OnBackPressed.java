/*
 * A single callback that passes a back press on to its implementer.
 */
package com.peltavio.marksModule.listeners;

public interface OnBackPressed {
    void onBackPressed();
}
