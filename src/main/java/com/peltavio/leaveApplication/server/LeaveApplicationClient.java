package com.peltavio.leaveApplication.server;

import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit-backed service used for all leave-application calls.
 */
public class LeaveApplicationClient {
    private LeaveApplicationService leaveApplicationService;
    /**
     * Retrofit requires a base URL ending in '/' when endpoint paths are relative. The JVM
     * property peltavio.server, when set, points it at that server instead.
     */
    private String LEAVE_APPLICATION_BASE_URL = System.getProperty("peltavio.server", "https://institution.leave-portal.example");
    private static LeaveApplicationClient leaveApplicationClient = null;

    //This is singleton's private constructor it will ensure that class is initialized only once
    private LeaveApplicationClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE level keeps request and response bodies out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Timeouts are given in milliseconds, so connect waits up to 5000 ms (5 seconds) and read
        // up to 3000 ms (3 seconds).
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(LEAVE_APPLICATION_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        leaveApplicationService = retrofit.create(LeaveApplicationService.class);
    }

    //To ensure that class is initialized only once
    public static LeaveApplicationClient getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (leaveApplicationClient == null) {
            leaveApplicationClient = new LeaveApplicationClient();
        }
        return leaveApplicationClient;
    }

    public LeaveApplicationService getLeaveApplicationService() {
        return leaveApplicationService;
    }
}
