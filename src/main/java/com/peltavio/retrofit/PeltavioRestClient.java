/*
 * Builds one Retrofit-backed ApiService for the app and hands it out through a lazily created
 * single instance. The constructor wires an OkHttp client with logging and timeouts into Retrofit
 * with a Gson converter, so every call made through getInstance().getApiService() shares that
 * client and JSON mapping.
 */
package com.peltavio.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single holder of the school server's ApiService.
 */
public class PeltavioRestClient {

    private static PeltavioRestClient peltavioRestClient;
    private ApiService apiService;

    private PeltavioRestClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request and response line with status and size, but no headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public static PeltavioRestClient getInstance() {
        // The instance is created on the first call and reused afterwards, so all callers share
        // one OkHttp client.
        if (peltavioRestClient == null) {
            peltavioRestClient = new PeltavioRestClient();
        }
        return peltavioRestClient;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
