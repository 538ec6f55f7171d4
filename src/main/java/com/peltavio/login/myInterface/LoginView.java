/*
 * Callback pair for login: success receives the response, failure receives a message.
 */
package com.peltavio.login.myInterface;

import com.peltavio.login.models.wrapper.LoginResponse;

public interface LoginView {
    void onLoginSuccess(LoginResponse loginResponse);

    void onLoginFailure(String errorMessage);
}
