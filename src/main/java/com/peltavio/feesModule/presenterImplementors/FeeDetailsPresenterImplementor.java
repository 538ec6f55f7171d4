/*
 * Presenter that loads fee template details for a parent-facing screen. The fetch shows progress
 * and passes the school, student, session, template, paging and status values to a one-off
 * interactor, with this object as the listener. Both callbacks hide progress and then hand the
 * whole response or the error text to the view.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.FeeDetailsInteractorImplementor;
import com.peltavio.feesModule.listeners.FeeDetailsListener;
import com.peltavio.feesModule.models.FeePaymentDetails.response.wrapper.FeeDetailsResponse;
import com.peltavio.feesModule.myInterfaces.FeeDetailsView;
import com.peltavio.feesModule.presenters.FeeDetailsPresenter;

public class FeeDetailsPresenterImplementor implements FeeDetailsPresenter, FeeDetailsListener {

    private FeeDetailsView feeDetailsView;

    public FeeDetailsPresenterImplementor(FeeDetailsView feeDetailsView) {
        this.feeDetailsView = feeDetailsView;
    }

    @Override
    public void fetchTemplateDetailsForParent2(long schoolId, long studentId, int sessionId, long templateId, int pageNo, int pageSize, int status) {
        feeDetailsView.showProgress();
        // The interactor is not kept in a field, so the presenter holds no reference to it after
        // this call.
        new FeeDetailsInteractorImplementor().fetchTemplateDetailsForParent2(schoolId, studentId, sessionId, templateId, pageNo, pageSize, status, this);
    }


    @Override
    public void onFeeDetailsFetchSuccess(FeeDetailsResponse feeDetailsResponse) {
        feeDetailsView.hideProgress();
        feeDetailsView.onFetchFeeDetailsSuccess(feeDetailsResponse);
    }

    @Override
    public void onFeeDetailsFetchError(String errorDetails) {
        feeDetailsView.hideProgress();
        feeDetailsView.onFetchFeeDetailsError(errorDetails);
    }


}
