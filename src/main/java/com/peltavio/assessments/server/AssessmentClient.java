package com.peltavio.assessments.server;

import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily created single holder of the Retrofit service shared by all assessment calls.
 */
public class AssessmentClient {
    private  AssessmentService assessmentService;

    /** The JVM property peltavio.server, when set, points it at that server instead. */
    private String ASSESSMENT_BASE_URL=System.getProperty("peltavio.server", "https://institution.school-portal.example");

    private AssessmentClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Timeouts are given in milliseconds, so connect waits up to 5000 ms and read up to 3000 ms;
        // NONE keeps request and response bodies out of the log.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(5000, TimeUnit.MILLISECONDS).readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ASSESSMENT_BASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        assessmentService = retrofit.create(AssessmentService.class);
    }

    private static AssessmentClient assessmentClient;

    /**
     * Not synchronized, so two threads calling this first at once can each build a client.
     */
    public static AssessmentClient getInstance() {
        if (assessmentClient == null) {
            assessmentClient = new AssessmentClient();
        }
        return assessmentClient;
    }

    public AssessmentService getAssessmentService() {
        return assessmentService;
    }
}
