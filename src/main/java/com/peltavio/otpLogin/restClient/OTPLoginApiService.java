/*
 * Declares the Retrofit endpoint that posts a FetchOTPRequest body to the relative OTP login path
 * and returns a deferred FetchOTPResponse call.
 */
package com.peltavio.otpLogin.restClient;

import com.peltavio.otpLogin.models.core.request.FetchOTPRequest;
import com.peltavio.otpLogin.models.wrapper.response.FetchOTPResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OTPLoginApiService {

    @POST("V2Api/fetchOtpForLogin")
    Call<FetchOTPResponse> fetchOtpForLogin(@Body FetchOTPRequest fetchOTPRequest);

}
