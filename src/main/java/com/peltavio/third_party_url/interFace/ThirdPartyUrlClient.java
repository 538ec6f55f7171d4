/*
 * Builds one Retrofit service for the link endpoint on first request and hands it out through
 * getInstance and getApiService. The HTTP client logs no request or response bodies, and Gson
 * converts the request and response objects to and from JSON.
 */
package com.peltavio.third_party_url.interFace;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ThirdPartyUrlClient {
    private static ThirdPartyUrlClient peltavioRestClient;
    private ApiThirdPartyUrlInterface apiService;


    private ThirdPartyUrlClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(logging)
                .connectTimeout(AppPrivilegeConstants.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS);

        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(ApiThirdPartyUrlInterface.class);
    }

    public static ThirdPartyUrlClient getInstance() {
        // The client is created on the first call, and every later call returns that same
        // instance.
        if (peltavioRestClient == null) {
            peltavioRestClient = new ThirdPartyUrlClient();
        }
        return peltavioRestClient;
    }

    public ApiThirdPartyUrlInterface getApiService() {
        return apiService;
    }

}
