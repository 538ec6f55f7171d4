/*
 * Wraps three notification-screen requests on the shared Retrofit service: creating a minimal
 * person profile, deleting a person's logs and listing a user's logs. Each method enqueues its
 * call and reports to a NotificationView once the reply arrives. The delete and list methods check
 * the HTTP status and then the body's IsOk flag, passing either the server's Message or the
 * localized something_went_wrong string to the error method. Profile creation looks only at the
 * HTTP status.
 */
package com.peltavio.busTrack.map.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.server.GetGroupListRestClient;
import com.peltavio.busTrack.map.models.response.wrapper.DeleteLogRs;
import com.peltavio.busTrack.map.models.response.wrapper.GetUserLogsByIdResponse;
import com.peltavio.busTrack.registerUser.model.response.wrapper.CreateMinifiedPersonResponse;
import com.peltavio.busTrack.registerUser.viewInterfaces.NotificationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallNotificationApi {

    /**
     * Forwards the profile fields in the order the service method takes them, with UserType passed
     * through unchanged as an int.
     */
    public static void createMinifiedPersonProfile(String firstName, String lastName, String emailId, String mobileNumber,
                                                   String gender, String dob, String institutionId,
                                                   int UserType, final NotificationView notificationView)
    {
        // The literal "Peltavio" is sent in the position after dob for every profile created here.
        GetGroupListRestClient.getInstance().getApiService().CreateMinifiedPersonProfile(firstName, lastName, emailId, mobileNumber, gender,
                dob, "Peltavio", institutionId, UserType).enqueue(new Callback<CreateMinifiedPersonResponse>()
        {
            @Override
            public void onResponse(Call<CreateMinifiedPersonResponse> call, Response<CreateMinifiedPersonResponse> response) {
                // Only a 2xx status reaches the view; the body is not read, so the success call
                // depends on the HTTP status alone.
                if (response.isSuccessful())
                {
                    notificationView.getCreateMinifiedPersonSuccess();
                }
            }

            @Override
            public void onFailure(Call<CreateMinifiedPersonResponse> call, Throwable t)
            {

            }
        });

    }

    /**
     * Deletes the logs of personId and records updatedBy. The results go to the view methods named
     * for group logs, and both of them receive the server's Message.
     */
    public static void DeleteLogsByPersonId(final String personId, final String updatedBy, final NotificationView notificationView) {

        GetGroupListRestClient.getInstance().getApiService().DeleteLogsByPersonId(personId, updatedBy).enqueue(new Callback<DeleteLogRs>()
        {
            @Override
            public void onResponse(Call<DeleteLogRs> call, Response<DeleteLogRs> response) {
                if (response.isSuccessful()) {
                    DeleteLogRs deleteLogRs = response.body();
                    if (deleteLogRs.isOk()) {
                        notificationView.showDeleteLogsByGroupIdSuccess(deleteLogRs.getMessage());
                    } else {
                        notificationView.showDeleteLogsByGroupIdError(deleteLogRs.getMessage());
                    }

                } else {
                    notificationView.showDeleteLogsByGroupIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<DeleteLogRs> call, Throwable t) {
                notificationView.showDeleteLogsByGroupIdError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }


    /**
     * Lists logs for a person within a group, passing groupId and personId to the service's
     * GetUserLogsByGroupId in that order.
     */
    public static void GetUserLogsById(final String groupId, final String personId, final NotificationView notificationView)
    {
        GetGroupListRestClient.getInstance().getApiService().GetUserLogsByGroupId(groupId, personId).enqueue(new Callback<GetUserLogsByIdResponse>()
        {
            @Override
            public void onResponse(Call<GetUserLogsByIdResponse> call, Response<GetUserLogsByIdResponse> response) {
                if (response.isSuccessful())
                {
                    GetUserLogsByIdResponse getUserLogsByIdResponse = response.body();
                    // With IsOk set, the list from ResponseObject is passed on as decoded and may
                    // be empty; otherwise the server's Message goes to showNotificationListError.
                    if (getUserLogsByIdResponse.isOk())
                    {
                        notificationView.showNotification(getUserLogsByIdResponse.getNotificationsList());
                    } else {
                        notificationView.showNotificationListError(getUserLogsByIdResponse.getMessage());
                    }
                } else {
                    notificationView.showNotificationListError(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<GetUserLogsByIdResponse> call, Throwable t)
            {
                // A failed call, for example with no network, ends in the same generic string as a
                // non-2xx status.
                notificationView.showNotificationListError(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

}
