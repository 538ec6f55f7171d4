package com.peltavio.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The school server's API. Each part of the app adds its calls here as it comes into the build.
 */
public interface ApiService {

    // ---- fees ----

    /** Fetches a file by its full address, streamed. */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
