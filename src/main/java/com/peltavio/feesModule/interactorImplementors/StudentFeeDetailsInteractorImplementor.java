/*
 * Fetches a student's due-fee template details for a user, fee id, year, admin id and parent value
 * and delivers them to a StudentFeeDetailsListener. The request is enqueued so the caller is not
 * blocked. The callback reports either the whole StudentDueFeeDetailsResponse or the localized
 * error_fetching_details text.
 */
package com.peltavio.feesModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.interactors.StudentFeeDetailsInteractor;
import com.peltavio.feesModule.listeners.StudentFeeDetailsListener;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.wrapper.StudentDueFeeDetailsResponse;
import com.peltavio.feesModule.server.PayFeesClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentFeeDetailsInteractorImplementor implements StudentFeeDetailsInteractor {

    @Override
    public void fetchTemplateDetails(long userId, long feeIds, int year, int adminId, int parentM, final StudentFeeDetailsListener studentFeeDetailsListener) {

        PayFeesClient.getInstance().getPayFeesService().fetchTemplateDetails(userId,feeIds,year,adminId,parentM).enqueue(new Callback<StudentDueFeeDetailsResponse>() {

            @Override
            public void onResponse(Call<StudentDueFeeDetailsResponse> call, Response<StudentDueFeeDetailsResponse> response) {

                // Only the HTTP status decides success. The same error_fetching_details string
                // covers non-2xx replies and the network failures handled in onFailure, so the
                // listener cannot tell the two apart.
                if(response.isSuccessful()) {
                    studentFeeDetailsListener.onFetchTemplateDetailsSuccess(response.body());
                } else{
                    studentFeeDetailsListener.onFetchTemplateDetailsError(App.getContext().getResources().getString(R.string.error_fetching_details));
                }

            }

            @Override
            public void onFailure(Call<StudentDueFeeDetailsResponse> call, Throwable t) {

                studentFeeDetailsListener.onFetchTemplateDetailsError(App.getContext().getResources().getString(R.string.error_fetching_details));

            }
        });

    }

}
