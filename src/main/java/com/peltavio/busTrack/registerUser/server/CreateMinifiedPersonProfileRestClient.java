/*
 * Lazily builds one Retrofit client on the TRAKKERZ base URL with Gson conversion, then hands out
 * its ApiInterface to every caller.
 */
package com.peltavio.busTrack.registerUser.server;

import com.peltavio.busTrack.connectTrakkerz.server.ConnectTrakkerzRestClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single holder of the bus-tracking service's person calls.
 */
public class CreateMinifiedPersonProfileRestClient {

    /**
     * Null until the first getInstance call.
     */
    private static CreateMinifiedPersonProfileRestClient instance;
    private final ApiInterface apiService;

    private CreateMinifiedPersonProfileRestClient() {
        apiService = new Retrofit.Builder()
                .baseUrl(ConnectTrakkerzRestClient.TRAKKERZ_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * The first call builds the client. Later calls return the same instance and so the same
     * ApiInterface.
     */
    public static CreateMinifiedPersonProfileRestClient getInstance() {
        if (instance == null) {
            instance = new CreateMinifiedPersonProfileRestClient();
        }
        return instance;
    }

    public ApiInterface getApiService() {
        return apiService;
    }
}
