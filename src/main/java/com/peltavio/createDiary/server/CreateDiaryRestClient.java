package com.peltavio.createDiary.server;

import com.peltavio.retrofit.ApiService;
import com.peltavio.retrofit.PeltavioRestClient;

/**
 * Single holder of the diary creation's calls, which the school server's ApiService carries.
 */
public class CreateDiaryRestClient {

    private static CreateDiaryRestClient instance;

    public static CreateDiaryRestClient getInstance() {
        if (instance == null) {
            instance = new CreateDiaryRestClient();
        }
        return instance;
    }

    public ApiService getApiService() {
        return PeltavioRestClient.getInstance().getApiService();
    }
}
