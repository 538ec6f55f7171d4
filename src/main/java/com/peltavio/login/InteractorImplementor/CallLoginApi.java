/*
 * Sends a login request and turns the asynchronous reply into exactly one call on the given
 * LoginView. The request is built from the user name, the password, a value read from shared
 * preferences, the OTP id and a fixed device string, then queued through the shared REST client. A
 * reply counts as success only when it carries user details; any other reply becomes a failure
 * message, and a transport failure becomes a network message.
 */
package com.peltavio.login.InteractorImplementor;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.login.LoginRestClient;
import com.peltavio.login.models.core.LoginRequest;
import com.peltavio.login.models.wrapper.LoginResponse;
import com.peltavio.login.myInterface.LoginView;
import com.peltavio.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallLoginApi {

    /**
     * Returns at once; the LoginView is called later from the Retrofit callback, so the view must
     * still be usable when the reply arrives.
     */
    public static void handleLoginRequest(String userName, String password, final LoginView loginView, int otpId) {
        // The stored value under the key "login" becomes the hash string and falls back to "" when
        // nothing is stored; the last argument fills deviceType.
        LoginRequest loginRequest = new LoginRequest(userName, password,
                AppUtils.sharedpreferences.getString("login", ""), otpId, "app_oxebow");
        // enqueue runs the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread.
        LoginRestClient.getInstance().getApiService().login(loginRequest).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Retrofit returns a null body for non-2xx responses, so this requires a 2xx reply
                // whose nested login details and user details are both present.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getLoginResponseDetails() != null
                        && response.body().getLoginResponseDetails().getUserDetails() != null) {
                    loginView.onLoginSuccess(response.body());
                } else if (response.body() != null && response.body().getMessage() != null) {
                    // Reached only with a body and a message but no user details; a failure here
                    // falls back to the generic login-failed text.
                    try {
                        if (response.body().isOk()) {
                                // A reply marked ok but lacking user details first logs out the
                                // stored user, then reports the server's message as a failure.
                                AppUtils.logoutCurrentUser(App.getContext());
                                loginView.onLoginFailure(response.body().getMessage());
                        } else {
                            loginView.onLoginFailure(response.body().getMessage());
                        }
                    } catch (Exception exception) {
                        loginView.onLoginFailure(App.getContext().getResources().getString(R.string.login_failed));
                    }
                } else {
                    // Covers non-2xx replies and bodies with no message, using the generic
                    // login-failed string.
                    loginView.onLoginFailure(App.getContext().getResources().getString(R.string.login_failed));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // onFailure runs when the request could not complete or its reply could not be
                // read, so the user is asked to connect to a network.
                loginView.onLoginFailure(App.getContext().getResources().getString(R.string.please_connect_to_an_active_network));
            }
        });
    }

}
