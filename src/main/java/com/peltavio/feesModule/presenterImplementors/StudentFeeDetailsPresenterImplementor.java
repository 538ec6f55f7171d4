/*
 * Presenter that fetches one student's due-fee template details for an admin screen. The fetch
 * shows progress and calls a new, unstored interactor with the admin, student, session, template
 * and count values, passing itself as the listener. The success callback hides progress and passes
 * only the inner response from the wrapper to the view. The error callback hides progress and
 * forwards the text.
 */
package com.peltavio.feesModule.presenterImplementors;

import com.peltavio.feesModule.interactorImplementors.StudentFeeDetailsInteractorImplementor;
import com.peltavio.feesModule.listeners.StudentFeeDetailsListener;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.wrapper.StudentDueFeeDetailsResponse;
import com.peltavio.feesModule.myInterfaces.StudentFeeDetailsResponseView;
import com.peltavio.feesModule.presenters.StudentFeeDetailsPresenter;

public class StudentFeeDetailsPresenterImplementor implements StudentFeeDetailsPresenter, StudentFeeDetailsListener {

    private StudentFeeDetailsResponseView studentFeeDetailsView;

    public StudentFeeDetailsPresenterImplementor(StudentFeeDetailsResponseView compoundResponseView) {
        studentFeeDetailsView = compoundResponseView;
    }

    @Override
    public void fetchTemplateDetails(long adminId, long studentId, int sessionId, int templateId, int successCount) {
        studentFeeDetailsView.showProgress();
        new StudentFeeDetailsInteractorImplementor().fetchTemplateDetails(adminId, studentId, sessionId, templateId, successCount, this);
    }

    @Override
    public void onFetchTemplateDetailsSuccess(StudentDueFeeDetailsResponse responseWrapper) {
        studentFeeDetailsView.hideProgress();
        // getResponse() is called on the wrapper, so the interactor must not report success with
        // null.
        studentFeeDetailsView.onFetchStudentFeeDetailsSuccess(responseWrapper.getResponse());
    }

    @Override
    public void onFetchTemplateDetailsError(String s) {
        studentFeeDetailsView.hideProgress();
        studentFeeDetailsView.onFetchStudentFeeDetailsError(s);
    }
}
