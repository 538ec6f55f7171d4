package com.peltavio.retrofit;

import com.peltavio.marksModule.models.request.CombinedMarksheetInput;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The school server's API. Each part of the app adds its calls here as it comes into the build.
 */
public interface ApiService {

    // Certificates: whether the student's fees for this month stand paid (a JSON isOk).
    @POST("V2Api/checkDefaulterForCurrentMonthStudentWise")
    Call<ResponseBody> checkDefaulterForCurrentMonthStudentWise(@Body CombinedMarksheetInput input);

    // Reports of exceptions that screens caught (AppUtils.sendExceptionToServer)
    @POST("V2Api/logException")
    Call<ResponseBody> logException(@Body Map<String, String> report);
}
