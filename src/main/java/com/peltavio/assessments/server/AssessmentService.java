/*
 * Declares three POST endpoints that Retrofit turns into calls under the base URL set by
 * AssessmentClient: verifying a hall ticket, uploading a checked file, and fetching checked files.
 * Each method returns an unexecuted Call, which the caller must execute or enqueue before any
 * request is sent.
 */
package com.peltavio.assessments.server;

import com.peltavio.assessments.check.models.request.CheckAssessmentInput;
import com.peltavio.assessments.check.models.response.CheckAssessmentOutput;
import com.peltavio.assessments.verifyHallTicket.models.request.VerifyHallTicketInput;
import com.peltavio.assessments.verifyHallTicket.models.response.VerifyHallTicketOutput;
import com.peltavio.assessments.viewCheckedFile.models.request.ViewCheckedFileInput;
import com.peltavio.assessments.viewCheckedFile.models.response.ViewCheckedFileOutput;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AssessmentService {


    @POST("Assessments/verifyHallTicket")
    Call<VerifyHallTicketOutput> verifyHallTicket(@Body VerifyHallTicketInput verifyHallTicketInput);

    /**
     * The input object goes out as the part named body, converted by the registered Gson
     * converter. Each list element becomes its own part and must carry its own name and headers.
     */
    @Multipart
    @POST("Assessments/uploadCheckedFile")
    Call<CheckAssessmentOutput> uploadCheckedFile(@Part("body") CheckAssessmentInput checkAssessmentInput, @Part List<MultipartBody.Part> list);

    @POST("Assessments/fetchCheckedFiles")
    Call<ViewCheckedFileOutput> fetchCheckedFiles(@Body ViewCheckedFileInput viewCheckedFileInput);
}
