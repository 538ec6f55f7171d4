/*
 * Lazily built singleton that puts a logging interceptor and timeouts into an OkHttp client, wraps
 * it in Retrofit with Gson, and exposes the generated AdmissionEnquiryApiService. Callers go
 * through getInstance() and then getApiService().
 */
package com.peltavio.admissionEnquiry.restClient;

import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppPrivilegeConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdmissionEnquiryRestClient {
    private static AdmissionEnquiryRestClient admissionEnquiryRestClient;
    private AdmissionEnquiryApiService admissionEnquiryApiService;

    private AdmissionEnquiryRestClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Timeouts are in milliseconds: 5000 ms connect and 3000 ms read. NONE keeps request and
        // response bodies out of the log.
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(5000, TimeUnit.MILLISECONDS).readTimeout(AppPrivilegeConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS).build();
        // Endpoint paths resolve against BASE_URL, and Retrofit rejects a base URL whose path does
        // not end in a slash; Gson maps request and response bodies to and from JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(WebServiceURLS.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
         // Retrofit generates the interface implementation once here, and getApiService hands back
         // this same object.
         admissionEnquiryApiService = retrofit.create(AdmissionEnquiryApiService.class);
    }

    public static AdmissionEnquiryRestClient getInstance() {
        // The first call builds the client, and later calls return that instance, so its base URL
        // and timeouts stay fixed for the process.
        if (admissionEnquiryRestClient == null) {
            admissionEnquiryRestClient = new AdmissionEnquiryRestClient();
        }
        return admissionEnquiryRestClient;
    }

    public AdmissionEnquiryApiService getApiService(){
        return admissionEnquiryApiService;
    }
}
