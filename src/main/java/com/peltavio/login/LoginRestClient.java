/*
 * Builds one Retrofit service for the login call on first use and hands out the same object
 * afterwards through getInstance and getApiService. Requests go through OkHttp with 60-second
 * connect and read timeouts, and JSON is converted by Gson.
 */
package com.peltavio.login;

import com.peltavio.retrofit.WebServiceURLS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginRestClient {

    private LoginApiService loginApiService;
    private static LoginRestClient loginRestClient;

    private LoginRestClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, such as method, URL, status and size,
        // not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //Rest and Internet connection Client Details
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // Retrofit requires the base URL to end with a slash and throws otherwise; V2Api/login is
        // resolved against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        loginApiService = retrofit.create(LoginApiService.class);
    }

    public static LoginRestClient getInstance() {

        if (loginRestClient == null) {
            loginRestClient = new LoginRestClient();
        }
        return loginRestClient;
    }

    public LoginApiService getApiService() {
        return loginApiService;
    }
}
