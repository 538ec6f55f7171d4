/*
 * Singleton Retrofit client of the Trakkerz bus-tracking service. The JVM property
 * peltavio.server, when set, points it at that server's /trakkerz/ path instead.
 */
package com.peltavio.busTrack.connectTrakkerz.server;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConnectTrakkerzRestClient {

    /**
     * Read once, when the class loads, so setting the property later has no effect. A property
     * value S gives "S/trakkerz/". Retrofit needs a base URL that ends in "/", and both branches
     * keep it.
     */
    public static final String TRAKKERZ_BASE_URL = System.getProperty("peltavio.server") != null
            ? System.getProperty("peltavio.server") + "/trakkerz/" : "https://api.bus-tracking.example/";

    private ConnectTrakkerzApiService connectTrakkerzApiService;
    private static ConnectTrakkerzRestClient connectTrakkerzRestClient;

    private ConnectTrakkerzRestClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs each request's method and full URL, including its query parameters, and each
        // response's code and size, but no headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Both limits are sixty seconds; a slower connect or read fails the call through its
        // callback's failure path.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(TRAKKERZ_BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // The service proxy is created once here, so every getApiService() call returns the same
        // object.
        connectTrakkerzApiService = retrofit.create(ConnectTrakkerzApiService.class);
    }

    public static ConnectTrakkerzRestClient getInstance() {

        // The first call builds the client, and later calls reuse it.
        if (connectTrakkerzRestClient == null) {
            connectTrakkerzRestClient = new ConnectTrakkerzRestClient();
        }
        return connectTrakkerzRestClient;
    }

    public ConnectTrakkerzApiService getApiService() {
        return connectTrakkerzApiService;
    }
}
