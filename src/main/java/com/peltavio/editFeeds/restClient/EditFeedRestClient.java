package com.peltavio.editFeeds.restClient;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * This is the Client class for getting the retrofit instance.
 * </p>
 */

public class EditFeedRestClient {

    private static EditFeedRestClient editFeedRestClient;
    private EditFeedApiService editFeedApiService;

    private EditFeedRestClient() {

        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Logs no request or response bodies. Both timeouts are given in milliseconds: 5000 ms to
        // connect and 3000 ms to read.
        OkHttpClient client = new OkHttpClient.Builder().
                addInterceptor(log).connectTimeout(5000, TimeUnit.MILLISECONDS).
                readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS).build();

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        editFeedApiService = mRetrofit.create(EditFeedApiService.class);

    }


    /**
     * This method will return the instance of {@link EditFeedRestClient} object.
     */
    public static EditFeedRestClient getInstance() {
        // This lazy initialization is not synchronized, so concurrent first calls can build two
        // clients. Only the last one assigned is kept.
        if (editFeedRestClient == null) {
            editFeedRestClient = new EditFeedRestClient();
        }
        return editFeedRestClient;
    }

    /**
     * @return Object of {@link EditFeedApiService} interface, that is used to create a http request.
     */
    public EditFeedApiService getApiService() {
        return editFeedApiService;
    }
}
