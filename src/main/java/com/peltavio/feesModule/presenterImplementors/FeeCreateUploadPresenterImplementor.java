/*
 * Presenter that starts a fee-creation upload status request and routes its result to the view.
 * The request method shows progress and forwards the admin, template, count, file type, date
 * range, header flag and stream to a new interactor, registering itself as the listener. The error
 * callback hides progress first, while the success callback gives the whole response wrapper to
 * the view and hides progress afterwards.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.FeeCreateUploadInteractorImplementor;
import com.peltavio.feesModule.interactors.FeeCreateUploadInteractor;
import com.peltavio.feesModule.listeners.FeeCreateUploadListener;
import com.peltavio.feesModule.models.FeeCreateUpload.response.wrapper.FeeCreateUploadResponse;
import com.peltavio.feesModule.myInterfaces.FeeCreateUploadView;
import com.peltavio.feesModule.presenters.FeeCreateUploadPresenter;

public class FeeCreateUploadPresenterImplementor implements FeeCreateUploadPresenter, FeeCreateUploadListener {

    private FeeCreateUploadView feeCreateUploadView;
    private FeeCreateUploadInteractor feeCreateUploadInteractor;

    public FeeCreateUploadPresenterImplementor(FeeCreateUploadView feeCreateUploadView) {
        this.feeCreateUploadView = feeCreateUploadView;
    }

    @Override
    public void fetchFeeCreateUploadStatus(long adminId, long templateId, int successCount, String fileType, int startDate, int endDate, int headFlag,
                                           String stream) {
        feeCreateUploadView.showProgress();
        feeCreateUploadInteractor = new FeeCreateUploadInteractorImplementor();
        feeCreateUploadInteractor.fetchFeeCreateUploadStatus(adminId, templateId, successCount, fileType, startDate, endDate, headFlag, stream, this);

    }

    @Override
    public void onFeeCreateUploadError(String error) {
        feeCreateUploadView.hideProgress();
        feeCreateUploadView.onFeeCreateUploadError(error);
    }

    @Override
    public void onFeeCreateUploadSuccess(FeeCreateUploadResponse feeCreateUploadResponse) {
        // The view receives the full response, not an unwrapped payload, and progress is still
        // visible while the view handles it.
        feeCreateUploadView.onFeeCreateUploadSuccess(feeCreateUploadResponse);
        feeCreateUploadView.hideProgress();

    }
}
