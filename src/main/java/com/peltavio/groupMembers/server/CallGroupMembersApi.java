/*
 * Fetches the members of a group and passes the result to a view callback. The request combines
 * the given group id with the school id and academic year id read from SP and the stored login
 * string. Retrofit sends it without blocking the caller and routes the reply to the callbacks.
 */
package com.peltavio.groupMembers.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.models.FetchGroupMemberRequest;
import com.peltavio.groupMembers.model.response.wrapper.GroupMembersResponse;
import com.peltavio.groupMembers.viewInterfaces.GroupMembersView;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallGroupMembersApi {

    /**
     * Fetches the members of the group from the school's server; exactly one of the view's two
     * callbacks hears the outcome.
     */
    public static void handleGroupMembersRequest(String groupId,final GroupMembersView groupMembersViewCallBack){
        // Both ids are turned into strings with String.valueOf. If no "login" entry is stored, an
        // empty string is sent.
        FetchGroupMemberRequest request = new FetchGroupMemberRequest(groupId, String.valueOf(SP.SCHOOL_ID()),
                String.valueOf(SP.ACADEMIC_YEAR_ID()), AppUtils.sharedpreferences.getString("login", ""));
        PeltavioRestClient.getInstance().getApiService().fetchGroupMembers(request).enqueue(new Callback<GroupMembersResponse>() {
            @Override
            public void onResponse(Call<GroupMembersResponse> call, Response<GroupMembersResponse> response) {
                // An HTTP 2xx reply whose body reports isOk false still counts as a failure and
                // goes to the failure callback.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    groupMembersViewCallBack.onFetchGroupMembersSuccess(response.body().getResponseObject());
                } else {
                    // The server's own message is used whenever a body exists. A non-2xx reply has
                    // a null body in Retrofit, so it gets the generic text.
                    groupMembersViewCallBack.onFetchGroupMembersFailure(response.body() != null ? response.body().getMessage()
                            : App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GroupMembersResponse> call, Throwable t) {
                // Reached when no HTTP reply arrives, or the body cannot be converted, so only the
                // generic message is available.
                groupMembersViewCallBack.onFetchGroupMembersFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }
}
