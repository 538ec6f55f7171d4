/*
 * Presenter that sends a fee reminder message and reports the result to the view. One interactor
 * is built in the constructor and reused for every reminder request. Each request shows progress
 * and registers this object as the listener, and both callbacks hide progress before forwarding
 * the response or the error message.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.FeeRemindInteractorImplementor;
import com.peltavio.feesModule.interactors.FeeRemindInteractor;
import com.peltavio.feesModule.listeners.FeeRemindListener;
import com.peltavio.feesModule.models.FeeReminder.response.FeeRemindResponse;
import com.peltavio.feesModule.myInterfaces.FeeRemindView;
import com.peltavio.feesModule.presenters.FeeRemindPresenter;

public class FeeRemindPresenterImplementor implements FeeRemindPresenter, FeeRemindListener {

    private FeeRemindView feeRemindView;
    private FeeRemindInteractor feeRemindInteractor;

    public FeeRemindPresenterImplementor(FeeRemindView feeRemindView) {
        this.feeRemindView = feeRemindView;
        // Created once here, so repeated feeRemind calls share the same interactor instance.
        feeRemindInteractor = new FeeRemindInteractorImplementor();
    }

    @Override
    public void feeRemind(long adminId, String feeRemindMessage, String stream, long teamplateId, int isTotalPending) {
        // Progress is shown before the hand-off, so even an immediate callback from the interactor
        // runs hideProgress after showProgress.
        feeRemindView.showProgress();
        feeRemindInteractor.feeRemind(adminId, feeRemindMessage, stream, teamplateId, isTotalPending, this);
    }

    @Override
    public void onFeeRemindUploadError(String message) {
        feeRemindView.hideProgress();
        feeRemindView.onFeeRemindUploadError(message);
    }

    @Override
    public void onFeeRemindUploadSuccess(FeeRemindResponse feeRemindResponse) {
        feeRemindView.hideProgress();
        feeRemindView.onFeeRemindUploadSuccess(feeRemindResponse);
    }
}
