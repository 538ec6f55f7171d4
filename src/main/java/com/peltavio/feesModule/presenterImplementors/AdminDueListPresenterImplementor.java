/*
 * Presenter that asks an interactor for one page of the admin due-fee list and passes the outcome
 * to the view. A fetch call hands this object over as the listener, so the interactor later calls
 * one of the two callbacks here, which unwrap or forward the result to the view given at
 * construction. No progress indicator is shown or hidden along this path.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.AdminDueListInteractorImplementor;
import com.peltavio.feesModule.interactors.AdminDueListInteractor;
import com.peltavio.feesModule.listeners.AdminDueListListener;
import com.peltavio.feesModule.models.DueFeesDetails.response.wrapper.AdminDueListResponse;
import com.peltavio.feesModule.myInterfaces.AdminDueListView;
import com.peltavio.feesModule.presenters.AdminDueListPresenter;

public class AdminDueListPresenterImplementor implements AdminDueListPresenter, AdminDueListListener {

    private AdminDueListView adminDueListView;
    private AdminDueListInteractor adminDueListInteractor;

    public AdminDueListPresenterImplementor(AdminDueListView adminDueListView) {
        this.adminDueListView = adminDueListView;
    }

    @Override
    public void fetchAdminDueList(long schoolId, int pageNo, long classId, int pageSize) {
        adminDueListInteractor = new AdminDueListInteractorImplementor();
        adminDueListInteractor.fetchAdminDueList(schoolId, pageNo, classId, pageSize, this);
    }

    @Override
    public void onAdminDueListFetchSuccess(AdminDueListResponse adminDueListResponse) {
        // Only the inner payload from getResponse() reaches the view, so the interactor must not
        // report success with a null wrapper.
        adminDueListView.onFetchAdminDueListSuccess(adminDueListResponse.getResponse());
    }

    @Override
    public void onAdminDueListFetchError(String message) {
        adminDueListView.onFetchAdminDueListError(message);
    }

}
