package com.peltavio.retrofit;

import com.peltavio.birthdays.BirthdayListResponse;
import com.peltavio.birthdays.BirthdayPostingResponse;
import com.peltavio.bugReport.models.BugReportRequest;
import com.peltavio.bugReport.models.BugReportResponse;
import com.peltavio.marksModule.models.request.CombinedMarksheetInput;
import com.peltavio.timetable.TimeTableRequestForTeacher;
import com.peltavio.timetable.TimeTableVersionDetail;
import com.peltavio.timetable.TimeTableVersionForTeacher;
import com.peltavio.timetable.TimeTableWeekDeatail;
import com.peltavio.timetable.TimetableInputClass;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The school server's API. Each part of the app adds its calls here as it comes into the build.
 */
public interface ApiService {

    // Timetable, birthdays and bug reports
    @POST("V2Api/getTimeTableDetails")
    Call<TimeTableWeekDeatail> getTimeTableDetails(@Body TimetableInputClass timetableInputClass);

    @POST("V2Api/getTimeTableVersionForTeacher")
    Call<TimeTableVersionDetail> getTimeTableVersionForTeacher(@Body TimeTableVersionForTeacher timeTableVersionForTeacher);

    @POST("V2Api/getTimeTableDetailsForTeacher")
    Call<TimeTableWeekDeatail> getTimeTableDetailsForTeacher(@Body TimeTableRequestForTeacher timeTableRequestForTeacher);

    @GET("V2Api/getBirthdayList")
    Call<BirthdayListResponse> getBirthdayList(@Query("schoolId") String schoolId, @Query("academicYearId") String academicYearId, @Query("userId") String userId);

    @FormUrlEncoded
    @POST("V2Api/postBirthdayMessage")
    Call<BirthdayPostingResponse> postBirthdayMessage(@Field("schoolId") String schoolId, @Field("academicYearId") String academicYearId,
                                                      @Field("birthdayUserId") String birthdayUserId, @Field("userId") String userId,
                                                      @Field("message") String message, @Field("classSectionId") String classSectionId);

    @POST("V2Api/registerBug")
    Call<BugReportResponse> registerBug(@Body BugReportRequest bugReportRequest);
    // Certificates: whether the student's fees for this month stand paid (a JSON isOk).
    @POST("V2Api/checkDefaulterForCurrentMonthStudentWise")
    Call<ResponseBody> checkDefaulterForCurrentMonthStudentWise(@Body CombinedMarksheetInput input);
}
