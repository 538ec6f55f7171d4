/*
 * Presenter that loads the section names of one class and hands them to the view. A fetch shows
 * progress, builds a new interactor and passes the admin, user, class id and count along with
 * itself as the listener. The error path hides progress and then reports the message, whereas the
 * success path delivers the section list first and hides progress afterwards.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.FetchSectionNamesInteractorImplementor;
import com.peltavio.feesModule.interactors.FetchSectionNamesInteractor;
import com.peltavio.feesModule.listeners.FetchSectionNamesListener;
import com.peltavio.feesModule.models.SectionName.response.core.SectionNamesResponseDetails;
import com.peltavio.feesModule.myInterfaces.FetchSectionNamesView;
import com.peltavio.feesModule.presenters.FetchSectionNamesPresenter;

import java.util.List;

public class FetchSectionNamesPresenterImplementor implements FetchSectionNamesPresenter, FetchSectionNamesListener {

    private FetchSectionNamesView fetchSectionNamesView;
    private FetchSectionNamesInteractor fetchSectionNamesInteractor;

    public FetchSectionNamesPresenterImplementor(FetchSectionNamesView fetchSectionNamesView) {
        this.fetchSectionNamesView = fetchSectionNamesView;
    }

    @Override
    public void fetchSectionNames(long adminId, long userId, int classId, int successCount) {
        fetchSectionNamesView.showProgress();
        fetchSectionNamesInteractor = new FetchSectionNamesInteractorImplementor();
        // Because the field is overwritten on each call, an earlier interactor is no longer
        // referenced by this presenter, though it still holds this object as its listener.
        fetchSectionNamesInteractor.fetchSectionNames(adminId, userId, classId, successCount, this);

    }

    @Override
    public void onSectionNamesFetchError(String error) {
        fetchSectionNamesView.hideProgress();
        fetchSectionNamesView.onFetchSectionNamesError(error);
    }

    @Override
    public void onSectionNamesFetchSuccess(List<SectionNamesResponseDetails> sectionNamesResponseDetails) {
        fetchSectionNamesView.onFetchSectionNamesSuccess(sectionNamesResponseDetails);
        fetchSectionNamesView.hideProgress();

    }
}
