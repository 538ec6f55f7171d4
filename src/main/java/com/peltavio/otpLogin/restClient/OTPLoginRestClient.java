/*
 * Builds one shared Retrofit client for the OTP login endpoint. An OkHttp client with request
 * logging and connect and read timeouts is wired to the app's base URL and a Gson converter, and
 * the generated OTPLoginApiService is kept for reuse. Callers go through getInstance() and then
 * getApiService(), and the first getInstance() call does all the construction.
 */
package com.peltavio.otpLogin.restClient;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OTPLoginRestClient {

    private OTPLoginApiService OTPLoginApiService;
    private static OTPLoginRestClient admissionEnquiryRestClient;

    private OTPLoginRestClient() {


        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs each request line and each response status line with size and timing, but no
        // headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //Rest and Internet connection Client Details
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        OTPLoginApiService = retrofit.create(OTPLoginApiService.class);
    }

    public static OTPLoginRestClient getInstance() {

        // The client is created lazily on the first call, and later calls return that same
        // instance, so its timeouts and base URL are fixed once built.
        if (admissionEnquiryRestClient == null) {
            admissionEnquiryRestClient = new OTPLoginRestClient();
        }
        return admissionEnquiryRestClient;
    }

    public OTPLoginApiService getApiService() {
        return OTPLoginApiService;
    }
}
