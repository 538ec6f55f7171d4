package com.peltavio.userLogs.server;

import com.peltavio.retrofit.ApiService;
import com.peltavio.retrofit.PeltavioRestClient;

/**
 * Holder of the school server's service for the upload of the user's logs.
 */
public class UsersLogRestClient {

    private static UsersLogRestClient restClient;

    public static UsersLogRestClient getInstance() {
        if (restClient == null) {
            restClient = new UsersLogRestClient();
        }
        return restClient;
    }

    public ApiService getApiService() {
        return PeltavioRestClient.getInstance().getApiService();
    }
}
