/*
 * Requests a student's final mark sheet for a school and year through the shared Retrofit client,
 * and reports one of three outcomes to the listener. An HTTP success whose body is ok yields
 * onSuccess with the FinalMarkSheet. An HTTP success the server marks not ok yields onError with
 * the server's message. Any other status yields onError with a localized error text, and a failed
 * call yields onFailure with that same text.
 */
package com.peltavio.marksModule.interactorImplementors;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.marksModule.interactors.FinalMarkSheetInteractor;
import com.peltavio.marksModule.listeners.OnFetchMarkSheetListener;
import com.peltavio.marksModule.models.response.intermediate.FinalMarkSheet;
import com.peltavio.marksModule.models.response.wrapper.MarksResponse;
import com.peltavio.marksModule.server.MarksRestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalMarkSheetInteractorImplementor implements FinalMarkSheetInteractor {

    @Override
    public void fetchMarkSheet(long schoolId, long studentId, int yearId, final OnFetchMarkSheetListener listener) {

        // enqueue returns at once, so the listener is called later from Retrofit's callback, never
        // from inside this method.
        MarksRestClient.getInstance().getApiService().fetchMarkSheet(schoolId, studentId, yearId).enqueue(new Callback<MarksResponse>() {
            @Override
            public void onResponse(Call<MarksResponse> call, Response<MarksResponse> response) {
                if (response.isSuccessful()) {
                    MarksResponse markSheetResponse = response.body();
                    if (markSheetResponse.isOk()) {
                        FinalMarkSheet markSheet = markSheetResponse.getFinalMarkSheet();
                        listener.onSuccess(markSheet);
                    } else {
                        listener.onError(markSheetResponse.getMessage());
                    }
                } else {
                    listener.onError(App.getContext().getResources().getString(R.string.error_fetching_marks_list));
                }
            }

            @Override
            public void onFailure(Call<MarksResponse> call, Throwable t) {
                listener.onFailure(App.getContext().getResources().getString(R.string.error_fetching_marks_list));
            }
        });
    }

}
