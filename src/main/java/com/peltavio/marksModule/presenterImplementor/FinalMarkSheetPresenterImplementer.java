/*
 * Connects a marksheet view to an interactor. fetchMarkSheet passes the ids straight to the
 * interactor with this presenter as its listener, and the presenter relays the interactor's
 * callbacks to the view.
 */
package com.peltavio.marksModule.presenterImplementor;

import com.peltavio.marksModule.interactorImplementors.FinalMarkSheetInteractorImplementor;
import com.peltavio.marksModule.interactors.FinalMarkSheetInteractor;
import com.peltavio.marksModule.listeners.OnFetchMarkSheetListener;
import com.peltavio.marksModule.models.response.intermediate.FinalMarkSheet;
import com.peltavio.marksModule.presenters.FinalMarkSheetPresenter;
import com.peltavio.marksModule.viewInterfaces.FinalMarkSheetView;

public class FinalMarkSheetPresenterImplementer implements FinalMarkSheetPresenter, OnFetchMarkSheetListener {

    private FinalMarkSheetView finalMarkSheetView;
    private FinalMarkSheetInteractor finalMarkSheetInteractor;

    public FinalMarkSheetPresenterImplementer(FinalMarkSheetView finalMarkSheetView) {
        this.finalMarkSheetView = finalMarkSheetView;
        // The interactor is created here rather than passed in, so each presenter owns its own
        // instance.
        this.finalMarkSheetInteractor = new FinalMarkSheetInteractorImplementor();
    }

    @Override
    public void fetchMarkSheet(long classId, long studentId, int examId) {
        finalMarkSheetInteractor.fetchMarkSheet(classId, studentId, examId, this);
    }

    @Override
    public void onSuccess(FinalMarkSheet sheet) {
        finalMarkSheetView.populateFinalMarkSheet(sheet);
    }

    @Override
    public void onError(String message) {
        // onError and onFailure both end in the same view call, so the view receives only the
        // message and cannot tell which callback fired.
        finalMarkSheetView.onFailure(message);
    }

    @Override
    public void onFailure(String message) {
        finalMarkSheetView.onFailure(message);
    }
}
