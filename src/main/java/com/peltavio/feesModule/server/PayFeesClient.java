/*
 * Builds one Retrofit service for the fee calls the first time it is needed and hands out that
 * same instance afterwards. The client logs each request and response line (BASIC level), waits 30
 * seconds to connect and 60 seconds for each read.
 */
package com.peltavio.feesModule.server;

import com.peltavio.retrofit.WebServiceURLS;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Single holder of the fee calls' service on the school's server.
 */
public class PayFeesClient {

    private static PayFeesClient payFeesClient;
    private PayFeesService payFeesService;

    private PayFeesClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // Retrofit tries converters in the order they are added, so scalars handles String and
        // primitive bodies, such as the receipt HTML, and Gson handles every other type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        payFeesService = retrofit.create(PayFeesService.class);
    }

    public static PayFeesClient getInstance() {
        // Created on the first call only; later calls return the same object.
        if (payFeesClient == null) {
            payFeesClient = new PayFeesClient();
        }
        return payFeesClient;
    }

    public PayFeesService getPayFeesService() {
        return payFeesService;
    }
}
