/*
 * Callback contract for the admin due list: one method receives the parsed entries, the other an
 * error message.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;

import java.util.List;

public interface AdminDueListView {
    void onFetchAdminDueListSuccess(List<AdminDueListResponseDetails> adminDueListResponseDetailsList);
    void onFetchAdminDueListError(String message);
}
