package com.peltavio.retrofit;

import com.peltavio.marksModule.models.request.CombinedMarksheetInput;
import com.peltavio.onlineClass.model.request.FetchClassSectionMeetingLinksInput;
import com.peltavio.onlineClass.model.response.FetchClassSectionMeetingLinksOutput;
import com.peltavio.syllabus.model.request.SyllabusRequest;
import com.peltavio.syllabus.model.response.ClassSectionSubjectResponse;
import com.peltavio.syllabus.model.response.SubjectsResponse;
import com.peltavio.syllabus.model.response.SyllabusResponse;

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

    // Syllabus: the subjects to choose from (a teacher's or admin's classes and sections, or the
    // student's own subjects) and the chosen subject's syllabus link.
    @POST("V2Api/fetchClassSectionSubjects")
    Call<ClassSectionSubjectResponse> fetchClassSectionSubjects(@Body SyllabusRequest request);

    @POST("V2Api/fetchSubjects")
    Call<SubjectsResponse> fetchSubjects(@Body SyllabusRequest request);

    @POST("V2Api/fetchSyllabus")
    Call<SyllabusResponse> fetchSyllabus(@Body SyllabusRequest request);

    // Online classes: the meeting links of the user's class sections.
    @POST("V2Api/fetchClassSectionMeetingLinks")
    Call<FetchClassSectionMeetingLinksOutput> fetchClassSectionMeetingLinks(@Body FetchClassSectionMeetingLinksInput input);
}
