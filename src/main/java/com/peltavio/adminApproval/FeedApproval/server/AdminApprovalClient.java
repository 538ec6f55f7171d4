/*
 * Builds one Retrofit service on WebServiceURLS.BASE_URL, with the Gson converter and 60-second
 * connect and read timeouts. The first getInstance call creates it, and later calls return the
 * same one.
 */
package com.peltavio.adminApproval.FeedApproval.server;

import com.peltavio.retrofit.WebServiceURLS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily created holder for the Retrofit service used by feed approval, on the school's server.
 */
public class AdminApprovalClient {

    private static AdminApprovalClient adminApprovalClient;
    private final ApiService apiService;

    private AdminApprovalClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor logs nothing, whatever the request.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        apiService = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static AdminApprovalClient getInstance() {
        // Creation is lazy, so no client is built until feed approval first needs one.
        if (adminApprovalClient == null) {
            adminApprovalClient = new AdminApprovalClient();
        }
        return adminApprovalClient;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
