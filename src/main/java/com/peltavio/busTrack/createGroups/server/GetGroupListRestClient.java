/*
 * Creates its own Retrofit once, in a private constructor, and hands out that one service through
 * getInstance(). Only the base URL is shared with ConnectTrakkerzRestClient.
 */
package com.peltavio.busTrack.createGroups.server;

import com.peltavio.busTrack.connectTrakkerz.server.ConnectTrakkerzRestClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single holder of the bus-tracking service's calls on groups, members, trips and logs.
 */
public class GetGroupListRestClient {

    private static GetGroupListRestClient instance;
    private final GetGroupListApiService apiService;

    private GetGroupListRestClient() {
        // Because it reuses ConnectTrakkerzRestClient.TRAKKERZ_BASE_URL, the peltavio.server
        // property redirects these calls too. It builds its own default client, though, so it
        // lacks that class's request logging and 60-second timeouts and uses OkHttp's default
        // timeouts instead.
        apiService = new Retrofit.Builder()
                .baseUrl(ConnectTrakkerzRestClient.TRAKKERZ_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GetGroupListApiService.class);
    }

    public static GetGroupListRestClient getInstance() {
        if (instance == null) {
            instance = new GetGroupListRestClient();
        }
        return instance;
    }

    public GetGroupListApiService getApiService() {
        return apiService;
    }
}
