/*
 * Builds one Retrofit client for the examination endpoints and hands out its
 * ExaminationApiService. The private constructor sets up OkHttp with a logging interceptor and
 * timeouts, then Retrofit with the shared base URL and a Gson converter. getInstance builds the
 * client on its first call and returns that same instance afterwards.
 */
package com.peltavio.newexaminationmodule.restClient;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExaminationRestClient {
    private static ExaminationRestClient examinationRestClient;
    private ExaminationApiService examinationApiService;

    private ExaminationRestClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE level keeps request and response payloads, including exam answers, out of logs.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // create returns a proxy that turns each annotated interface method into a call built with
        // this client and converter.
        examinationApiService = retrofit.create(ExaminationApiService.class);

    }

    public static ExaminationRestClient getInstance() {
        if (examinationRestClient == null)
            examinationRestClient = new ExaminationRestClient();
        return examinationRestClient;
    }

    public ExaminationApiService getApiService() {
        return examinationApiService;
    }
}
