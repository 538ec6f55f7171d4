/*
 * Presenter that records a single fee payment for a student against a template. One interactor is
 * built in the constructor and shared by all calls. An upload shows progress and forwards the
 * admin id, student id, paid date, paid number, payment type and template id to that interactor,
 * with this object as the listener. Both callbacks hide progress before passing the full response
 * or the error text to the view.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.UploadTemplatePaymentsInteractorImplementor;
import com.peltavio.feesModule.interactors.UploadTemplatePaymentsInteractor;
import com.peltavio.feesModule.listeners.UploadTemplatePaymentsListener;
import com.peltavio.feesModule.models.UploadTemplatePayments.response.UploadTemplatePaymentsResponse;
import com.peltavio.feesModule.myInterfaces.UploadTemplatePaymentsView;
import com.peltavio.feesModule.presenters.UploadTemplatePaymentsPresenter;

public class UploadTemplatePaymentsPresenterImplementor implements UploadTemplatePaymentsPresenter, UploadTemplatePaymentsListener {

    private UploadTemplatePaymentsView uploadTemplatePaymentsView;
    private UploadTemplatePaymentsInteractor uploadTemplatePaymentsInteractor;

    public UploadTemplatePaymentsPresenterImplementor(UploadTemplatePaymentsView uploadTemplatePaymentsView) {
        this.uploadTemplatePaymentsView = uploadTemplatePaymentsView;
        uploadTemplatePaymentsInteractor = new UploadTemplatePaymentsInteractorImplementor();
    }

    @Override
    public void uploadTemplatePayments(long adminId, String studentId, String paidDate, String paidNumber, String paymentType, long templateId) {
        uploadTemplatePaymentsView.showProgress();
        // The student id, date and number travel as strings and are passed on without parsing or
        // checks in this presenter.
        uploadTemplatePaymentsInteractor.uploadTemplatePayments(adminId, studentId, paidDate, paidNumber, paymentType, templateId, this);

    }

    @Override
    public void onUploadTemplatePaymentsError(String message) {
        uploadTemplatePaymentsView.hideProgress();
        uploadTemplatePaymentsView.onUploadTemplatePaymentsError(message);
    }

    @Override
    public void onUploadTemplatePaymentsSuccess(UploadTemplatePaymentsResponse uploadTemplatePaymentsResponse) {
        uploadTemplatePaymentsView.hideProgress();
        uploadTemplatePaymentsView.onUploadTemplatePaymentsSuccess(uploadTemplatePaymentsResponse);
    }
}
