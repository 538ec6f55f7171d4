package com.peltavio.retrofit;

import com.peltavio.marksModule.models.request.CombinedMarksheetInput;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The school server's API. Each part of the app adds its calls here as it comes into the build.
 */
public interface ApiService {

    // Certificates: whether the student's fees for this month stand paid (a JSON isOk).
    @POST("V2Api/checkDefaulterForCurrentMonthStudentWise")
    Call<ResponseBody> checkDefaulterForCurrentMonthStudentWise(@Body CombinedMarksheetInput input);

    // Fees: a file fetched by its full address, streamed.
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
