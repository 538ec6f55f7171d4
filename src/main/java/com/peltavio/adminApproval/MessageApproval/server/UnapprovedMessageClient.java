/*
 * Lazily builds a single Retrofit service for the message-approval calls and hands it out through
 * getInstance. The OkHttp client, its timeouts and the Gson converter are fixed when the singleton
 * is first created and reused by every call after that.
 */
package com.peltavio.adminApproval.MessageApproval.server;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UnapprovedMessageClient {

    private static UnapprovedMessageClient unapprovedMessageClient;
    private UnApprovedMessageService unApprovedMessageService;

    /**
     * Private, so instances come only from getInstance; both timeouts are read as milliseconds
     * from AppPrivilegeConstants.
     */
    private UnapprovedMessageClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response bodies, user ids included, out of the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(AppPrivilegeConstants.CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Retrofit generates the interface implementation once here, and
        // getUnApprovedMessageService returns this same object every time.
        unApprovedMessageService = retrofit.create(UnApprovedMessageService.class);
    }

    public static UnapprovedMessageClient getInstance() {
        // The first call builds the client; later calls return the stored one.
        if (unapprovedMessageClient == null) {
            unapprovedMessageClient = new UnapprovedMessageClient();
        }
        return unapprovedMessageClient;
    }

    public UnApprovedMessageService getUnApprovedMessageService() {
        return unApprovedMessageService;
    }
}
