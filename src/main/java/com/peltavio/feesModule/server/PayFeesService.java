/*
 * Declares the fee endpoints as a Retrofit interface; PayFeesClient builds the implementation
 * against the server's base URL, so each path here is relative to it. Each method returns an
 * unstarted Call that the caller must enqueue or execute. Every argument goes out as a query
 * parameter except the payments JSON of uploadTemplatePaymentsByAdmin, which is the only request
 * body, so the other POST calls carry all their data in the URL. Gson parses replies into the
 * listed response types, except for fetchFeeReceiptLikeWeb, whose String reply comes back as raw
 * text through the scalars converter.
 */
package com.peltavio.feesModule.server;

import com.google.gson.JsonObject;
import com.peltavio.feesModule.models.ClassName.response.wrapper.FetchClassNamesResponse;
import com.peltavio.feesModule.models.DueFeesDetails.response.wrapper.AdminDueListResponse;
import com.peltavio.feesModule.models.FeeCreateUpload.response.wrapper.FeeCreateUploadResponse;
import com.peltavio.feesModule.models.FeePaymentDetails.response.wrapper.FeeDetailsResponse;
import com.peltavio.feesModule.models.FeeReminder.response.FeeRemindResponse;
import com.peltavio.feesModule.models.PaidFeeDetails.response.wrapper.AdminPaidListResponse;
import com.peltavio.feesModule.models.SectionName.response.wrapper.FetchSectionNamesResponse;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.wrapper.StudentDueFeeDetailsResponse;
import com.peltavio.feesModule.models.UploadTemplatePayments.response.UploadTemplatePaymentsResponse;
import com.peltavio.feesModule.models.UploadTemplatePaymentsByAdmin.response.UploadTemplatePaymentsByAdminResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The school server's fee calls: fee templates per class section with their due dates and
 * amounts, and each student's paid state.
 */
public interface PayFeesService {

    /**
     * The four query values match the arguments of AdminDueListPresenter.fetchAdminDueList, in the
     * same order, and Gson parses the reply into AdminDueListResponse.
     */
    @GET("V2Api/fetchDueTemplates")
    Call<AdminDueListResponse> fetchDueTemplates(@Query("schoolId") long schoolId, @Query("academicYearId") int academicYearId,
                                                 @Query("userId") long userId, @Query("userTypeId") int userTypeId);

    /**
     * Same four query values as fetchDueTemplates, taken from
     * AdminPaidListPresenter.fetchAdminPaidList, on the paid path; the reply becomes
     * AdminPaidListResponse.
     */
    @GET("V2Api/fetchPaidTemplates")
    Call<AdminPaidListResponse> fetchPaidTemplates(@Query("schoolId") long schoolId, @Query("academicYearId") int academicYearId,
                                                   @Query("userId") long userId, @Query("userTypeId") int userTypeId);

    /**
     * dueDate is dd-MM-yyyy.
     */
    @POST("V2Api/getFeeCreateUploadStatus")
    Call<FeeCreateUploadResponse> getFeeCreateUploadStatus(@Query("userId") long userId, @Query("schoolId") long schoolId,
                                                           @Query("academicYearId") int academicYearId, @Query("description") String description,
                                                           @Query("classId") int classId, @Query("sectionId") int sectionId,
                                                           @Query("amount") int amount, @Query("dueDate") String dueDate);

    /**
     * Paged by pageNo and pageSize; status is passed through as given. studentId and templateId
     * are long here, while fetchTemplateDetails takes an int templateId, so a caller moving an id
     * between the two must narrow it.
     */
    @GET("V2Api/fetchTemplateDetailsForParent2")
    Call<FeeDetailsResponse> fetchTemplateDetailsForParent2(@Query("schoolId") long schoolId, @Query("studentId") long studentId,
                                                            @Query("sessionId") int sessionId, @Query("templateId") long templateId,
                                                            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                            @Query("status") int status);

    /**
     * templateIds and dueDates are comma-separated, one due date per template.
     */
    @POST("V2Api/feeRemind")
    Call<FeeRemindResponse> feeRemind(@Query("userId") long userId, @Query("dueDates") String dueDates,
                                      @Query("templateIds") String templateIds, @Query("schoolId") long schoolId,
                                      @Query("academicYearId") int academicYearId);

    /**
     * Class ids come back as text, but fetchSectionNames takes classId as an int, so the caller
     * parses the chosen class's id before it asks for that class's sections.
     */
    @GET("V2Api/fetchClassNames")
    Call<FetchClassNamesResponse> fetchClassNames(@Query("userId") long userId, @Query("schoolId") long schoolId,
                                                  @Query("academicYearId") int academicYearId);

    /**
     * Called after fetchClassNames, with one class id from that list; each call returns the
     * sections of that class only.
     */
    @GET("V2Api/fetchSectionNames")
    Call<FetchSectionNamesResponse> fetchSectionNames(@Query("userId") long userId, @Query("schoolId") long schoolId,
                                                      @Query("academicYearId") int academicYearId, @Query("classId") int classId);

    /**
     * monthId and templateId are ints here, while AdminDueListResponseDetails gives both as text
     * through getMonthId and getId, so they must be parsed before the call.
     */
    @GET("V2Api/fetchTemplateDetails")
    Call<StudentDueFeeDetailsResponse> fetchTemplateDetails(@Query("userId") long userId, @Query("schoolId") long schoolId,
                                                            @Query("monthId") int monthId, @Query("templateId") int templateId,
                                                            @Query("academicYearId") int academicYearId);

    /**
     * payments: {monthId, templateId, abc: [{student_id, amount, paid, remind, clear}]}, flags "1" or "0".
     */
    @POST("V2Api/uploadTemplatePaymentsByAdmin")
    Call<UploadTemplatePaymentsByAdminResponse> uploadTemplatePaymentsByAdmin(@Body JsonObject payments, @Query("userId") long userId,
                                                                              @Query("schoolId") long schoolId,
                                                                              @Query("academicYearId") int academicYearId);

    /**
     * The four strings go into the URL as given, and the POST carries no body; Retrofit leaves out
     * a query parameter whose value is null.
     */
    @POST("V2Api/uploadTemplatePayments")
    Call<UploadTemplatePaymentsResponse> uploadTemplatePayments(@Query("userId") long userId, @Query("orderId") String orderId,
                                                                @Query("signature") String signature, @Query("options") String options,
                                                                @Query("fpsOptions") String fpsOptions, @Query("templateId") long templateId);

    /**
     * The receipt as an HTML fragment; dueOrPaid is 1 for a due fee, 2 for a paid one.
     */
    @GET("V2Api/fetchFeeReceiptLikeWeb")
    Call<String> fetchFeeReceiptLikeWeb(@Query("userId") long userId, @Query("schoolId") long schoolId,
                                        @Query("templateId") int templateId, @Query("studentId") long studentId,
                                        @Query("monthId") int monthId, @Query("academicYearId") int academicYearId,
                                        @Query("dueOrPaid") int dueOrPaid);
}
