/*
 * Declares the one login request: a POST to V2Api/login with LoginRequest as the body and
 * LoginResponse as the parsed reply.
 */
package com.peltavio.login;

import com.peltavio.login.models.core.LoginRequest;
import com.peltavio.login.models.wrapper.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApiService {

    @POST("V2Api/login")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

}
