/*
 * Single-method callback that handles a back-press event for its implementer.
 */
package com.peltavio.feesModule.listeners;

public interface OnBackPressed {

    public void onBackPressed();
}
