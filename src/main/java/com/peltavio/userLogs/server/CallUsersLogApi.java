/*
 * Uploads a batch of user log entries and reports the outcome to a UsersLogView. The request comes
 * from the UsersLogRestClient singleton's API service and is queued asynchronously.
 * handleUsersLogRequest therefore returns at once, and one of the two view callbacks runs later
 * from the Retrofit callback.
 */
package com.peltavio.userLogs.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.userLogs.model.response.core.AddObject;
import com.peltavio.userLogs.model.response.wrapper.UsersLogResponse;
import com.peltavio.userLogs.viewInterfaces.UsersLogView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallUsersLogApi {

    public static void handleUsersLogRequest(final AddObject addObject,
                                             final UsersLogView usersLogView) {

        UsersLogRestClient.getInstance()
                .getApiService()
                .uploadUserLogs(addObject)
                .enqueue(new Callback<UsersLogResponse>() {
                    @Override
                    public void onResponse(Call<UsersLogResponse> call,
                                           Response<UsersLogResponse> response) {
                        // For a non-2xx status the view hears a generic localized failure message.
                        if (response.isSuccessful()) {

                            UsersLogResponse usersLogResponse = response.body();

                            // Reached only for a 2xx status. The server's isOk flag then picks
                            // success or failure, and the server's message goes to the view in
                            // both cases.
                            if (usersLogResponse.getOk()) {
                                usersLogView.onUploadUsersLogSuccess(usersLogResponse.getMessage());
                            } else {
                                usersLogView.onUploadUsersLogFailure(usersLogResponse.getMessage());
                            }
                        } else {
                            usersLogView.onUploadUsersLogFailure
                                    (App.getContext()
                                            .getResources()
                                            .getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<UsersLogResponse> call,
                                          Throwable t) {
                        // Transport errors and other failures that Retrofit reports land here. The
                        // Throwable is not passed on, and the view gets the same generic string as
                        // for a non-2xx status.
                        usersLogView.onUploadUsersLogFailure
                                (App.getContext()
                                        .getResources()
                                        .getString(R.string.something_went_wrong));
                    }
                });
    }
}
