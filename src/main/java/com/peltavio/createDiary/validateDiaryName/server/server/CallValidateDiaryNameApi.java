/*
 * Builds a name-check request from the caller's ids and title and sends it asynchronously through
 * the Retrofit service from ValidateDiaryNameRestClient. The method returns at once, and the
 * outcome reaches the given view later through the callback. A 2xx reply passes its parsed body to
 * onValidateDiaryNameSuccess. A non-2xx reply or a transport failure passes the localized generic
 * error string to onValidateDiaryNameFailure, so the view never sees HTTP codes or exceptions.
 */
package com.peltavio.createDiary.validateDiaryName.server.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.createDiary.validateDiaryName.server.model.request.ValidateDiaryNameRequest;
import com.peltavio.createDiary.validateDiaryName.server.model.response.wrapper.ValidateDiaryResponse;
import com.peltavio.createDiary.validateDiaryName.server.viewInterfaces.ValidateDiaryNameView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallValidateDiaryNameApi {



    /**
     * The view is final because both callback methods capture it and use it after this method has
     * returned.
     */
    public static void handleValidateDiaryNameRequest(int userId, int userTypeId, int schoolId, int academicYearId,
                                                      String groupTitle, final ValidateDiaryNameView validateDiaryNameView) {
        ValidateDiaryNameRequest validateDiaryNameRequest=new ValidateDiaryNameRequest(userId,userTypeId,schoolId,academicYearId,groupTitle);

        ValidateDiaryNameRestClient.getInstance().getApiService().
                diaryNameExists(validateDiaryNameRequest).enqueue(new Callback<ValidateDiaryResponse>() {
            @Override
            public void onResponse(Call<ValidateDiaryResponse> call, Response<ValidateDiaryResponse> response) {
                // isSuccessful is true only for HTTP 200–299, so a 404 or 500 still lands in
                // onResponse and takes the failure branch below.
                if (response.isSuccessful()){
                    validateDiaryNameView.onValidateDiaryNameSuccess(response.body());
                }else {
                    validateDiaryNameView.onValidateDiaryNameFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ValidateDiaryResponse> call, Throwable t) {
                // Reached on network errors or an unreadable reply; the Throwable is discarded, so
                // the view gets the same text as a non-2xx reply.
                validateDiaryNameView.onValidateDiaryNameFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });

    }
}
