/*
 * Callback pair for the admin due list: one receives the parsed response, the other an error
 * message.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.DueFeesDetails.response.wrapper.AdminDueListResponse;

public interface AdminDueListListener {
    public void onAdminDueListFetchSuccess(AdminDueListResponse mAdminDueListResponse);

    public void onAdminDueListFetchError(String error);
}
