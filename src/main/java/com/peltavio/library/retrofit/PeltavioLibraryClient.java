/*
 * Lazily builds one Retrofit instance on an OkHttp client with basic logging and fixed timeouts,
 * plus a Gson converter, then hands out the API interface. Callers chain
 * getInstance().getApiService() and enqueue the returned calls. The base URL and timeouts are
 * fixed once that instance exists.
 */
package com.peltavio.library.retrofit;

import com.peltavio.retrofit.WebServiceURLS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single holder of the library service's API (WebServiceURLS.LIBRARY_MODULE_BASE_URL). The JVM
 * property peltavio.server, when set, points it at that server's /library/ path instead.
 */
public class PeltavioLibraryClient {

    /**
     * Resolved once, when the class loads: a property value S becomes S + "/library/". The
     * trailing slash keeps relative paths such as api/Library/GetShelves under that path.
     */
    private static final String LIBRARY_BASE_URL = System.getProperty("peltavio.server") != null
            ? System.getProperty("peltavio.server") + "/library/" : WebServiceURLS.LIBRARY_MODULE_BASE_URL;

    private static PeltavioLibraryClient peltavioLibraryClient;
    private PeltavioLibraryApiService apiService;

    /**
     * Private, so getInstance is the only way an instance gets created.
     */
    private PeltavioLibraryClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request line and each response's status and size, without headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // A connection may take up to 30 seconds to open and a read up to 60 seconds before the
        // call fails through onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(LIBRARY_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Returns a generated implementation of the interface whose methods build the HTTP calls.
        apiService = retrofit.create(PeltavioLibraryApiService.class);
    }

    public static PeltavioLibraryClient getInstance() {
        // Created on the first call; every later call returns the same object.
        if (peltavioLibraryClient == null) {
            peltavioLibraryClient = new PeltavioLibraryClient();
        }
        return peltavioLibraryClient;
    }

    public PeltavioLibraryApiService getApiService() {
        return apiService;
    }
}
