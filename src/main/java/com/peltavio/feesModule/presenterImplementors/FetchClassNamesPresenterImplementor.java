/*
 * Presenter that loads the list of class names for an admin and user and passes it to the view.
 * Each fetch shows progress, creates a new interactor and registers this object as the listener.
 * On error the presenter hides progress before reporting the message. On success it delivers the
 * list first and hides progress after, so the indicator stays up while the view consumes the list.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.FetchClassNamesInteractorImplementor;
import com.peltavio.feesModule.interactors.FetchClassNamesInteractor;
import com.peltavio.feesModule.listeners.FetchClassNamesListener;
import com.peltavio.feesModule.models.ClassName.response.core.ClassNamesResponseDetails;
import com.peltavio.feesModule.myInterfaces.FetchClassNamesView;
import com.peltavio.feesModule.presenters.FetchClassNamesPresenter;

import java.util.List;

public class FetchClassNamesPresenterImplementor implements FetchClassNamesPresenter, FetchClassNamesListener {

    private FetchClassNamesView fetchClassNamesView;
    private FetchClassNamesInteractor fetchClassNamesInteractor;

    public FetchClassNamesPresenterImplementor(FetchClassNamesView fetchClassNamesView) {
        this.fetchClassNamesView = fetchClassNamesView;
    }

    @Override
    public void fetchClassNames(long adminId, long userId, int successCount) {
        fetchClassNamesView.showProgress();
        fetchClassNamesInteractor = new FetchClassNamesInteractorImplementor();
        // The successCount value is passed through unchanged, and the presenter does not read it.
        fetchClassNamesInteractor.fetchClassNames(adminId, userId, successCount, this);
    }

    @Override
    public void onClassNamesFetchError(String error) {
        fetchClassNamesView.hideProgress();
        fetchClassNamesView.onFetchClassNamesError(error);
    }

    @Override
    public void onClassNamesFetchSuccess(List<ClassNamesResponseDetails> classNamesResponseDetailsList) {
        fetchClassNamesView.onFetchClassNamesSuccess(classNamesResponseDetailsList);
        fetchClassNamesView.hideProgress();

    }
}
