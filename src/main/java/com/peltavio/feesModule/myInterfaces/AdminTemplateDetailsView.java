/*
 * Callback contract for template details that delivers AdminDueListResponseDetails entries or an
 * error message, and adds show and hide progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;

import java.util.List;

public interface AdminTemplateDetailsView {
    void onFetchTemplateDetailsSuccess(List<AdminDueListResponseDetails> templateDetailsList);
    void onFetchTemplateDetailsError(String message);
    void showProgress();
    void hideProgress();
}
