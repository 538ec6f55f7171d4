/*
 * Presenter for paging through the admin paid-fee list. A fetch shows progress, then hands the
 * school, page, class and page size to a new interactor, with this object as the listener. Both
 * callbacks hide progress before passing the unwrapped response or the error text to the view, so
 * any fetch that reports back leaves the indicator hidden.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.AdminPaidListInteractorImplementor;
import com.peltavio.feesModule.interactors.AdminPaidListInteractor;
import com.peltavio.feesModule.listeners.AdminPaidListListener;
import com.peltavio.feesModule.models.PaidFeeDetails.response.wrapper.AdminPaidListResponse;
import com.peltavio.feesModule.myInterfaces.AdminPaidListView;
import com.peltavio.feesModule.presenters.AdminPaidListPresenter;

public class AdminPaidListPresenterImplementor implements AdminPaidListPresenter, AdminPaidListListener {

    private AdminPaidListView adminPaidListView;
    private AdminPaidListInteractor adminPaidListInteractor;

    public AdminPaidListPresenterImplementor(AdminPaidListView adminPaidListView) {
        this.adminPaidListView = adminPaidListView;
    }

    @Override
    public void fetchAdminPaidList(long schoolId, int pageNo, long classId, int pageSize) {
        adminPaidListView.showProgress();
        // Each call creates its own interactor and overwrites the field, so only the latest one
        // stays referenced here.
        adminPaidListInteractor = new AdminPaidListInteractorImplementor();
        adminPaidListInteractor.fetchAdminPaidList(schoolId, pageNo, classId, pageSize, this);
    }

    @Override
    public void onAdminPaidListFetchSuccess(AdminPaidListResponse adminPaidListResponse) {
        adminPaidListView.hideProgress();
        adminPaidListView.onFetchAdminPaidListSuccess(adminPaidListResponse.getResponse());
    }

    @Override
    public void onAdminPaidListFetchError(String message) {
        adminPaidListView.hideProgress();
        adminPaidListView.onFetchAdminPaidListError(message);
    }

}
