/*
 * Presenter that submits a payments upload for a fee template on an admin's behalf, with the
 * payment data carried in a Gson JsonObject. One interactor is created in the constructor and
 * reused by every upload call. Each upload shows progress and passes the JSON body together with
 * the admin, template and session ids, registering this object as the listener. Either callback
 * hides progress and then forwards the full response or the error message to the view.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.google.gson.JsonObject;
import com.peltavio.feesModule.interactorImplementors.UploadTemplatePaymentsByAdminInteractorImplementor;
import com.peltavio.feesModule.interactors.UploadTemplatePaymentsByAdminInteractor;
import com.peltavio.feesModule.listeners.UploadTemplatePaymentsByAdminListener;
import com.peltavio.feesModule.models.UploadTemplatePaymentsByAdmin.response.UploadTemplatePaymentsByAdminResponse;
import com.peltavio.feesModule.myInterfaces.UploadTemplatePaymentsByAdminView;
import com.peltavio.feesModule.presenters.UploadTemplatePaymentsByAdminPresenter;

public class UploadTemplatePaymentsByAdminPresenterImplementor implements UploadTemplatePaymentsByAdminPresenter, UploadTemplatePaymentsByAdminListener {

    private UploadTemplatePaymentsByAdminView uploadTemplatePaymentsByAdminView;
    private UploadTemplatePaymentsByAdminInteractor uploadTemplatePaymentsByAdminInteractor;

    public UploadTemplatePaymentsByAdminPresenterImplementor(UploadTemplatePaymentsByAdminView uploadTemplatePaymentsByAdminView) {
        this.uploadTemplatePaymentsByAdminView = uploadTemplatePaymentsByAdminView;
        // Built once per presenter, so repeated uploads go through the same interactor instance.
        uploadTemplatePaymentsByAdminInteractor = new UploadTemplatePaymentsByAdminInteractorImplementor();
    }

    @Override
    public void uploadTemplatePaymentsByAdmin(JsonObject jsonObject, long adminId, long teamplateId, int sessionId) {
        uploadTemplatePaymentsByAdminView.showProgress();
        // The JsonObject is handed over as it is, and the presenter neither reads nor changes it.
        uploadTemplatePaymentsByAdminInteractor.uploadTemplatePaymentsByAdmin(jsonObject, adminId, teamplateId, sessionId, this);
    }

    @Override
    public void onUploadTemplatePaymentsByAdminError(String message) {
        uploadTemplatePaymentsByAdminView.hideProgress();
        uploadTemplatePaymentsByAdminView.onUploadTemplatePaymentsByAdminError(message);
    }

    @Override
    public void onUploadTemplatePaymentsByAdminSuccess(UploadTemplatePaymentsByAdminResponse uploadTemplatePaymentsByAdminResponse) {
        uploadTemplatePaymentsByAdminView.hideProgress();
        uploadTemplatePaymentsByAdminView.onUploadTemplatePaymentsByAdminSuccess(uploadTemplatePaymentsByAdminResponse);
    }

}
