package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.StudentDueFeeDetails.response.wrapper.StudentDueFeeDetailsResponse;

public interface StudentFeeDetailsListener {
    /**
     * Called with the student's due fee details when the fetch succeeds.
     */
    public void onFetchTemplateDetailsSuccess(StudentDueFeeDetailsResponse mStudentDueFeeDetailsResponse);

    public void onFetchTemplateDetailsError(String error);
}
