/*
 * Callback pair for admin template details: success receives a list of due-list responses rather
 * than a single one, and error receives a message.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.DueFeesDetails.response.wrapper.AdminDueListResponse;

import java.util.List;

public interface AdminTemplateDetailsListener {
    public void onAdminTemplateDetailsFetchSuccess(List<AdminDueListResponse> mAdminDueListResponse);

    public void onAdminTemplateDetailsFetchError(String error);
}
