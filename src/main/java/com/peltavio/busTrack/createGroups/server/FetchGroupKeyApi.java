/*
 * Fetches the parent code, driver code and group id of one group with an asynchronous Retrofit
 * call and reports to a GroupSpecificCodeView. A 2xx reply with IsOk true hands the code object to
 * codeFetched. Otherwise showError gets text from one of three sources: the server's message when
 * IsOk is false, the HTTP reason phrase for a non-2xx status, or the Throwable's message when the
 * call fails.
 */
package com.peltavio.busTrack.createGroups.server;

import com.peltavio.busTrack.createGroups.model.response.wrapper.FetchGroupSpecificCodeResponse;
import com.peltavio.busTrack.registerUser.viewInterfaces.GroupSpecificCodeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchGroupKeyApi {

    public static void GetGroupCodesByGroupId(String GroupId, final GroupSpecificCodeView groupSpecificCodeView) {
        GetGroupListRestClient.getInstance().getApiService().GetGroupCodesByGroupId(GroupId).enqueue(new Callback<FetchGroupSpecificCodeResponse>() {
            @Override
            public void onResponse(Call<FetchGroupSpecificCodeResponse> call, Response<FetchGroupSpecificCodeResponse> response) {
                // Non-2xx replies are passed on through showError.
                if (response.isSuccessful()) {

                    FetchGroupSpecificCodeResponse fetchGroupSpecificCodeResponse = response.body();
                    if (fetchGroupSpecificCodeResponse.isOk()) {
                        groupSpecificCodeView.codeFetched(fetchGroupSpecificCodeResponse.getFetchGroupSpecificCode());
                    } else {
                        groupSpecificCodeView.showError(fetchGroupSpecificCodeResponse.getMessage());
                    }
                } else {
                    // response.message() is the HTTP status reason phrase, not text from the body,
                    // and it may be empty.
                    groupSpecificCodeView.showError(response.message());
                }
            }

            // On a network error the view receives the error through showError.
            @Override
            public void onFailure(Call<FetchGroupSpecificCodeResponse> call, Throwable t) {
                groupSpecificCodeView.showError(t.getMessage());
            }
        });
    }
}
