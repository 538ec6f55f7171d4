/*
 * Callback pair for the admin paid list: one receives the parsed response, the other an error
 * message.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.PaidFeeDetails.response.wrapper.AdminPaidListResponse;

public interface AdminPaidListListener {
    public void onAdminPaidListFetchSuccess(AdminPaidListResponse mAdminPaidListResponse);

    public void onAdminPaidListFetchError(String error);
}
