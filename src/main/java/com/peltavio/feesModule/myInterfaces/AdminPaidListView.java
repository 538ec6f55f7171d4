/*
 * Callback contract for the admin paid list, with success and error methods plus separate hooks to
 * show and hide progress.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.PaidFeeDetails.response.core.PaidFeeListResponse;

import java.util.List;

public interface AdminPaidListView {
    void onFetchAdminPaidListSuccess(List<PaidFeeListResponse> adminPaidListResponseDetailsList);
    void onFetchAdminPaidListError(String message);
    void showProgress();
    void hideProgress();
}
