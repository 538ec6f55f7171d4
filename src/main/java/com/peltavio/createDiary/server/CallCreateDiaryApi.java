/*
 * Sends a create-diary request to the server with the school, academic year, creator, the diary's
 * name and description and its members' ids, and reports the outcome to the given
 * CreateDiaryView. The call is enqueued, so this method returns at once and the view hears back
 * later from Retrofit's callback, which runs on the Android main thread.
 */
package com.peltavio.createDiary.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.createDiary.model.request.CreateCustomGroupRequest;
import com.peltavio.createDiary.model.response.core.CreateDiary;
import com.peltavio.createDiary.model.response.wrapper.CreateDiaryResponse;
import com.peltavio.createDiary.viewInterfaces.CreateDiaryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallCreateDiaryApi {
    public static void handleCreateDiaryRequest(int school_id, int academic_year_id, int user_id, int user_type_id,
                                                String group_name, String group_description, String group_member_ids, CreateDiaryView createDiaryView) {
        CreateCustomGroupRequest request = new CreateCustomGroupRequest(school_id, academic_year_id, user_id, user_type_id, group_name, group_description, group_member_ids);
        Call<CreateDiaryResponse> call = CreateDiaryRestClient.getInstance().getApiService().createCustomDiaries(request);
        call.enqueue(new Callback<CreateDiaryResponse>() {
            @Override
            public void onResponse(Call<CreateDiaryResponse> call, Response<CreateDiaryResponse> response) {
                if (response.isSuccessful()) {
                    CreateDiaryResponse createDiaryResponse = response.body();
                    // The HTTP call succeeded, but the server can still refuse the request through
                    // the ok flag in the body, so the view gets the problem-creating-diary
                    // message.
                    if (createDiaryResponse.getOk()) {
                        CreateDiary createDiary = createDiaryResponse.getCreateDiaryList();
                        if (createDiary != null) {
                            createDiaryView.onCreateDiaryViewSuccess(createDiary);
                        } else {
                            createDiaryView.onCreateDiaryViewFailure(App.getContext().getResources().getString(R.string.problem_creating_diary));
                        }
                    } else {
                        createDiaryView.onCreateDiaryViewFailure(App.getContext().getResources().getString(R.string.problem_creating_diary));
                    }
                } else {
                    createDiaryView.onCreateDiaryViewFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<CreateDiaryResponse> call, Throwable t) {
                // Reached when the call never produced a response, for example on a network error,
                // so the view gets a generic message.
                createDiaryView.onCreateDiaryViewFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }
}
