/*
 * Declares the marks server's HTTP calls for Retrofit, which builds the implementation at runtime
 * from the annotations. Each method returns an unsent Call that the caller runs once, by execute
 * or enqueue. Typed replies are filled by the Gson converter that MarksRestClient registers. Calls
 * returning ResponseBody skip conversion and leave parsing to the caller. Paths that start with a
 * slash resolve from the host root of the base URL, and the rest resolve from the base URL's path.
 */
package com.peltavio.marksModule.server;

import com.peltavio.marksModule.models.request.FetchActivityGradesByUserInput;
import com.peltavio.marksModule.models.request.FetchAttendancesByUserInput;
import com.peltavio.marksModule.models.request.FetchCSSTestHeadsForActivityInput;
import com.peltavio.marksModule.models.request.FetchCSSTestHeadsInput;
import com.peltavio.marksModule.models.request.FetchCSTestHeadsForAttendanceInput;
import com.peltavio.marksModule.models.request.FetchMarksByUserInput;
import com.peltavio.marksModule.models.request.FullMarksheetInput;
import com.peltavio.marksModule.models.request.UploadStudentActivityGradeInput;
import com.peltavio.marksModule.models.request.UploadStudentAttendanceInput;
import com.peltavio.marksModule.models.request.UploadStudentMarksInput;
import com.peltavio.marksModule.models.response.wrapper.FetchActivityGradesByUserOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchAttendancesByUserOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchCSSTestHeadsForActivityOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchCSSTestHeadsOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchCSTestHeadsForAttendanceOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchMarksByUserOutput;
import com.peltavio.marksModule.models.response.wrapper.FullMarksheetResponse;
import com.peltavio.marksModule.models.response.wrapper.MarksResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MarksApiService {

    //academicYearId, userId, schoolId
    @FormUrlEncoded
    @POST("/Marks/fetchMarkSheet")
    Call<MarksResponse> fetchMarkSheet(@Field("userId") long userId,
                                       @Field("schoolId") long schoolId,
                                       @Field("currentAcademicYearId") int currentAcademicYearId);

    /**
     * This call and the five after it write their input object as a JSON body through the Gson
     * converter. Each parses the reply into its typed output wrapper.
     */
    @POST("/Marks/fetchClassSectionSubjectTestHeadsForUser")
    Call<FetchCSSTestHeadsOutput> fetchClassSectionSubjectTestHeadsForUser(@Body FetchCSSTestHeadsInput input);

    @POST("/Marks/fetchClassSectionTestHeadForActivity")
    Call<FetchCSSTestHeadsForActivityOutput> fetchClassSectionTestHeadForActivity(@Body FetchCSSTestHeadsForActivityInput input);

    @POST("/Marks/fetchClassSectionTestHeadForAttendance")
    Call<FetchCSTestHeadsForAttendanceOutput> fetchClassSectionTestHeadForAttendance(@Body FetchCSTestHeadsForAttendanceInput input);

    @POST("/Marks/fetchMarksByUser")
    Call<FetchMarksByUserOutput> fetchMarksByUser(@Body FetchMarksByUserInput input);

    @POST("/Marks/fetchAttendancesByUser")
    Call<FetchAttendancesByUserOutput> fetchAttendancesByUser(@Body FetchAttendancesByUserInput input);

    @POST("/Marks/fetchActivityGradesByUser")
    Call<FetchActivityGradesByUserOutput> fetchActivityGradesByUser(@Body FetchActivityGradesByUserInput input);

    @FormUrlEncoded
    @POST("/Marks/fetchFullMarksForClassSectionSubject")
    Call<ResponseBody> fetchFullMarksForClassSectionSubject(@Field("userId") long userId,
                                       @Field("schoolId") long schoolId,
                                       @Field("academicYearId") int currentAcademicYearId,
                                       @Field("testHeadId") long testHeadId,
                                       @Field("classSectionSubjectId") long classSectionSubjectId);


    @GET("https://files.example/{school_id}/marksheets/{test_head_id}/{student_id}.pdf")
    Call<ResponseBody> getPDF(@Path("school_id") long schoolId,
                              @Path("test_head_id") long testHeadId,
                              @Path("student_id") String studentId
                              );

    /**
     * Posts FullMarksheetInput as JSON and parses the reply with Gson. Like the other slash-led
     * paths, it drops any path of the base URL.
     */
    @POST("/Marks/fetchMarksheetURL")
    Call<FullMarksheetResponse> fetchMarksheetURL(@Body FullMarksheetInput input);

    /**
     * Relative path: it is appended to the path of the base URL instead of replacing it. The
     * uploads' replies come raw: Gson can't fill an org.json.JSONObject, so the caller parses them.
     */
    @POST("Marks/uploadMarksByUser")
    Call<ResponseBody> uploadMarksByUser(@Body UploadStudentMarksInput input);


    /**
     * Resolves relative to the base URL and returns a raw reply, as uploadMarksByUser does. The
     * request body is still written as JSON by Gson, and only the reply skips conversion.
     */
    @POST("Marks/uploadAttendanceByUser")
    Call<ResponseBody> uploadAttendanceByUser(@Body UploadStudentAttendanceInput input);


    /**
     * Follows the same pattern as the two uploads above: a relative path, a JSON body and an
     * unparsed reply.
     */
    @POST("Marks/uploadActivityGradesByUser")
    Call<ResponseBody> uploadActivityGradesByUser(@Body UploadStudentActivityGradeInput input);
}
