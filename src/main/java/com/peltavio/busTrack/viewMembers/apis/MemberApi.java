/*
 * Sends the two member requests for a group, fetching its member list and removing one member,
 * through the shared REST client, and reports each result to a MemberView. Both calls return at
 * once, and the view hears back later through Retrofit's callback. Each request ends in exactly
 * one view call. It is a success call only when the HTTP status is 2xx and the body's IsOk is
 * true. Otherwise it is an error call carrying either the server's Message or the generic
 * something_went_wrong string.
 */
package com.peltavio.busTrack.viewMembers.apis;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.registerUser.viewInterfaces.MemberView;
import com.peltavio.busTrack.viewMembers.models.GetMembersByGroupIdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberApi {
    public static void fetchMember(String groupId, final MemberView memberView) {
        com.peltavio.busTrack.createGroups.server.GetGroupListRestClient.getInstance().getApiService().
                GetMembersByGroupId(groupId).enqueue(new Callback<GetMembersByGroupIdResponse>() {
            @Override
            public void onResponse(Call<GetMembersByGroupIdResponse> call, Response<GetMembersByGroupIdResponse> response) {
                // isSuccessful only means a 2xx status; the body's IsOk flag carries the
                // application-level outcome.
                if (response.isSuccessful()) {
                    GetMembersByGroupIdResponse memberResponse = response.body();
                    if (memberResponse.isOk()) {
                        memberView.showViewMember(memberResponse.getMemberList());
                    } else {
                        // The server's own Message is shown, since the request reached the server
                        // but was refused there.
                        memberView.showViewMemberListError(memberResponse.getMessage());
                    }
                } else {
                    // For a non-2xx status the body is not read, so the generic localized text is
                    // used.
                    memberView.showViewMemberListError(App.getContext()
                            .getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetMembersByGroupIdResponse> call, Throwable t) {
                // This runs on network or conversion failures; the Throwable is dropped and only
                // the generic text reaches the view.
                memberView.showViewMemberListError(App.getContext()
                        .getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * The three ids go to removeMemberById in this order. The view receives the server's Message
     * on both success and refusal, and the generic text when the status is not 2xx or the call
     * fails.
     */
    public static void removeMember(String groupId, String memberId, String adminId, final MemberView memberView) {
        GetGroupListRestClient.getInstance().getApiService().
                removeMemberById(groupId, memberId, adminId)
                .enqueue(new Callback<DefaultResponse>() {
                    @Override
                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                        if (response.isSuccessful()) {
                            DefaultResponse defaultResponse = response.body();
                            if (defaultResponse.isOk()) {
                                memberView.showDeleteMemberSuccess(defaultResponse.getMessage());
                            } else {
                                memberView.showDeleteMemberError(defaultResponse.getMessage());
                            }
                        } else {
                            memberView.showDeleteMemberError(App.getContext()
                                    .getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        memberView.showDeleteMemberError(App.getContext()
                                .getResources().getString(R.string.something_went_wrong));
                    }
                });
    }
}
