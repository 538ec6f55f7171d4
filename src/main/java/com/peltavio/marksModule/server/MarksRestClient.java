/*
 * Builds a shared Retrofit client for the marks API from an OkHttp client with logging off and set
 * timeouts, the common base URL and a Gson converter. getInstance creates it on first use, and
 * getApiService hands out the generated MarksApiService.
 */
package com.peltavio.marksModule.server;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MarksRestClient {
    /**
     * This stays null until the first getInstance call, then holds the instance that every later
     * call returns.
     */
    private static MarksRestClient marksRestClient = null;
    private MarksApiService apiService;
    private MarksRestClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response bodies, including submitted marks, out of the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Timeouts are in milliseconds: 5000 ms to connect and 3000 ms to read.
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the base URL's path ends
        // in a slash. That trailing slash is also what lets the relative upload paths append to
        // it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS
                        .BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory
                        .create())
                .build();

        // The proxy is created once here and reused by every caller of getApiService.
        apiService = retrofit.create(MarksApiService
                .class);
    }


    /**
     * The first call pays the cost of building OkHttp and Retrofit, and later calls only return
     * the stored instance.
     */
    public static MarksRestClient getInstance()  {
        if (marksRestClient == null) {
            marksRestClient = new MarksRestClient();
        }
        return marksRestClient;
    }

    public MarksApiService getApiService() {
        return apiService;
    }

}
