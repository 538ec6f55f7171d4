/*
 * Builds one ApiService whose calls log only request and response lines, give up connecting after
 * five seconds, parse bodies with Gson and resolve paths against BASE_URL. Callers reach it
 * through getInstance and then getApiService.
 */
package com.peltavio.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily built single holder of the Retrofit ApiService; getInstance has no synchronization, so
 * concurrent first calls can each build a client. Calls run in the background; their callbacks
 * reach the main thread, where callers touch views.
 */
public class BackgroundRestClient {

    private static BackgroundRestClient backgroundRestClient;
    private ApiService apiService;

    private BackgroundRestClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request and response line, with no headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // The connect timeout is 5 * 1000 = 5000 ms. The read timeout comes from a shared
        // constant.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(5 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        // BASE_URL is read once, here, so changing it after the first getInstance does not affect
        // this client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // A new Handler bound to the main Looper queues each callback behind
                        // main-thread work that is already pending.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Retrofit returns a proxy that turns each call declared in ApiService into an HTTP
        // request on this client.
        apiService = retrofit.create(ApiService.class);
    }

    public static BackgroundRestClient getInstance() {
        if (backgroundRestClient == null) {
            backgroundRestClient = new BackgroundRestClient();
        }
        return backgroundRestClient;
    }

    public ApiService getApiService(){
        return apiService;
    }

}
