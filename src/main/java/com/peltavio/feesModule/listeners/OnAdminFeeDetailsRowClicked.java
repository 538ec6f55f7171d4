/*
 * Callback reporting a clicked row's position and the id of the view clicked.
 */
package com.peltavio.feesModule.listeners;

public interface OnAdminFeeDetailsRowClicked {
    public void onRowClicked(int position, int viewId);
}
