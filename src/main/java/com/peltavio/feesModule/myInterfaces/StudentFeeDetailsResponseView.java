/*
 * Callback contract for student due-fee details: it receives the list of
 * StudentDueFeeResponseDetails or an error message, plus progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.StudentDueFeeDetails.response.core.StudentDueFeeResponseDetails;

import java.util.List;

public interface StudentFeeDetailsResponseView {
    void onFetchStudentFeeDetailsSuccess(List<StudentDueFeeResponseDetails> studentDueFeeResponseDetailsList);
    void onFetchStudentFeeDetailsError(String message);
    void showProgress();
    void hideProgress();
}
