/*
 * Builds one shared Retrofit client for the teaching assistant endpoints and hands out its
 * TeachingAssistantApiService. getInstance creates the client on its first call and returns the
 * same instance afterward. The constructor wires an OkHttp client, with a logging interceptor that
 * logs nothing and two timeouts, into Retrofit with the base URL and a Gson converter, then
 * generates the service implementation.
 */
package com.peltavio.teachingassistant.restClient;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TeachingAssistantRestClient {

    private static TeachingAssistantRestClient teachingAssistantRestClient = null;
    private TeachingAssistantApiService teachingAssistantApiService;

    private TeachingAssistantRestClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response bodies and headers out of the log.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A connection attempt gives up after 5 seconds; a read waits as long as the READ_TIMEOUT
        // constant allows.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Retrofit builds the implementation from the interface annotations once here, and
        // getApiService then returns that same object on every call.
        teachingAssistantApiService = retrofit.create(TeachingAssistantApiService.class);
    }

    public static TeachingAssistantRestClient getInstance() {
        if (teachingAssistantRestClient == null)
            teachingAssistantRestClient = new TeachingAssistantRestClient();
        return teachingAssistantRestClient;
    }

    public TeachingAssistantApiService getApiService() {
        return teachingAssistantApiService;
    }
}
