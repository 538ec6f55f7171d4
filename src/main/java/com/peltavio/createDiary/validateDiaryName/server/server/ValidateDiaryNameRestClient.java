package com.peltavio.createDiary.validateDiaryName.server.server;

import com.peltavio.retrofit.ApiService;
import com.peltavio.retrofit.PeltavioRestClient;

/**
 * Single holder of the diary name check's call, which the school server's ApiService carries.
 */
public class ValidateDiaryNameRestClient {

    private static ValidateDiaryNameRestClient instance;

    public static ValidateDiaryNameRestClient getInstance() {
        if (instance == null) {
            instance = new ValidateDiaryNameRestClient();
        }
        return instance;
    }

    public ApiService getApiService() {
        return PeltavioRestClient.getInstance().getApiService();
    }
}
