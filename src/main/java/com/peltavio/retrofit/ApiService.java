package com.peltavio.retrofit;

import com.peltavio.celebrations.models.request.FetchUpcomingFestivalsInput;
import com.peltavio.celebrations.models.response.FetchUpcomingFestivalsOutput;
import com.peltavio.diaryTags.model.request.DiaryTagRequest;
import com.peltavio.diaryTags.model.response.DiaryTagDataResponse;
import com.google.gson.JsonObject;
import com.peltavio.attendanceModule.advanceAttendance.ClassSection.ClassSectionRequest;
import com.peltavio.attendanceModule.advanceAttendance.ClassSection.ClassSectionViewResponse;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceFetchRequest;
import com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceFetchResponse;
import com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core.AdvanceAttendanceReport;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.wrapper.IndividualAttendanceResponse;
import com.peltavio.attendanceModule.normalAttendance.model.request.SendReminderRequest;
import com.peltavio.attendanceModule.normalAttendanceReport.model.response.wrapper.NormalAttendanceReportResponse;
import com.peltavio.groupAttendance.groupAttendanceReport.models.response.wrapper.GroupAttendanceReportResponse;
import com.peltavio.groupAttendance.takeGroupAttendance.models.GroupAttendanceRequest;
import com.peltavio.groupAttendance.takeGroupAttendance.models.GroupAttendanceResponse;
import com.peltavio.groupAttendance.takeGroupAttendance.models.TakeGroupAttendanceRequest;
import com.peltavio.userLogs.model.response.core.AddObject;
import com.peltavio.userLogs.model.response.wrapper.UsersLogResponse;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.attendanceModule.normalAttendance.model.response.wrapper.AbsentStudentListResponse;
import com.peltavio.attendanceModule.normalAttendance.model.response.wrapper.StudentModelResponse;
import com.peltavio.databaseHelper.models.NormalAttendance;
import com.peltavio.manageDiaries.models.FetchManageDiaryRequest;
import com.peltavio.manageDiaries.models.FetchManageDiaryResponse;
import com.peltavio.manageDiaries.models.UploadManageDiariesRequest;
import com.peltavio.marksModule.models.request.CombinedMarksheetInput;
import com.peltavio.birthdays.BirthdayListResponse;
import com.peltavio.birthdays.BirthdayPostingResponse;
import com.peltavio.bugReport.models.BugReportRequest;
import com.peltavio.bugReport.models.BugReportResponse;
import com.peltavio.createDiary.model.request.CreateCustomGroupRequest;
import com.peltavio.createDiary.model.response.wrapper.CreateDiaryResponse;
import com.peltavio.createDiary.validateDiaryName.server.model.request.ValidateDiaryNameRequest;
import com.peltavio.createDiary.validateDiaryName.server.model.response.wrapper.ValidateDiaryResponse;
import com.peltavio.createSchool.CreateSchoolRequest;
import com.peltavio.attendanceModule.absentReason.models.request.AbsentReasonInput;
import com.peltavio.attendanceModule.absentReason.models.request.response.AbsentReasonOutput;
import com.peltavio.attendanceModule.submitAbsentReason.models.request.SubmitAbsentReasonInput;
import com.peltavio.attendanceModule.submitAbsentReason.models.response.SubmitAbsentReasonOutput;
import com.peltavio.messages.InboxResponse;
import com.peltavio.messages.models.FetchInboxRequest;
import com.peltavio.messages.models.MessageDetailResponse;
import com.peltavio.messages.models.request.FetchPriorityMessagesInput;
import com.peltavio.messages.models.request.UpdateMessageReadStatusInput;
import com.peltavio.messages.models.response.FetchPriorityMessagesOutput;
import com.peltavio.messages.models.sentItems.SentItemRequest;
import com.peltavio.messages.models.sentItems.SentItemResponse;
import com.peltavio.notifications.models.NotificationResponse;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.comments.models.CommentDeleteRequestModel;
import com.peltavio.feedHome.comments.models.CommentEditRequestModel;
import com.peltavio.feedHome.comments.models.CommentResponse;
import com.peltavio.feedHome.feedLike.models.FetchFeedLikeUserListRequest;
import com.peltavio.feedHome.feedLike.models.FetchFeedLikeUserListResponse;
import com.peltavio.feedHome.models.AllUserClassSectionRequest;
import com.peltavio.feedHome.models.EventRequest;
import com.peltavio.feedHome.models.FeedLikeRequest;
import com.peltavio.feedHome.models.FetchGroupMemberRequest;
import com.peltavio.feedHome.models.PollAnswered;
import com.peltavio.feedHome.models.QuizAnswered;
import com.peltavio.feedHome.models.QuizReportRequest;
import com.peltavio.feedHome.models.QuizReportResponse;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.feedPost.pollFragment.server.response.PollResponse;
import com.peltavio.feesModule.models.FetchFeeReceipt.FetchFeeReceipt;
import com.peltavio.feesModule.payment.model.FetchMultipleVendorData;
import com.peltavio.feesModule.payment.model.IciciRequestData;
import com.peltavio.feesModule.payment.model.ParentData;
import com.peltavio.feesModule.payment.model.PaymentResponseData;
import com.peltavio.feesModule.payment.model.RazorPayOrderRequestData;
import com.peltavio.feesModule.payment.model.SecretKeyData;
import com.peltavio.groupMembers.model.response.wrapper.GroupMembersResponse;
import com.peltavio.onlineClass.model.request.FetchClassSectionMeetingLinksInput;
import com.peltavio.onlineClass.model.response.FetchClassSectionMeetingLinksOutput;
import com.peltavio.onlinePayment.models.request.CreateInvoiceRequest;
import com.peltavio.onlinePayment.models.request.InvoiceRequest;
import com.peltavio.onlinePayment.models.response.CreateInvoiceResponse;
import com.peltavio.onlinePayment.models.response.InvoiceResponse;
import com.peltavio.feedPost.quizFragment.ReplyToQuizResponse;
import com.peltavio.messages.models.ComposeMessageRequest;
import com.peltavio.studentParentDetails.model.response.wrapper.StudentParentIdsListResponse;
import com.peltavio.profile.model.UpdateProfileAboutDetailsRequest;
import com.peltavio.profile.model.UpdateProfileAccountDetailsRequest;
import com.peltavio.profile.model.UpdateProfileNameRequest;
import com.peltavio.profile.model.UpdateProfilePicRequest;
import com.peltavio.rateUs.models.SendReviewRequest;
import com.peltavio.searchUsers.model.response.wrapper.SearchUserListResponse;

import com.peltavio.studentParentDetails.model.response.wrapper.StudentParentIdsListResponse;
import com.peltavio.syllabus.model.request.SyllabusRequest;
import com.peltavio.syllabus.model.response.ClassSectionSubjectResponse;
import com.peltavio.syllabus.model.response.SubjectsResponse;
import com.peltavio.syllabus.model.response.SyllabusResponse;
import com.peltavio.timetable.TimeTableRequestForTeacher;
import com.peltavio.timetable.TimeTableVersionDetail;
import com.peltavio.timetable.TimeTableVersionForTeacher;
import com.peltavio.timetable.TimeTableWeekDeatail;
import com.peltavio.timetable.TimetableInputClass;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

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
    // People: the directory, profiles, own diaries and the app's rating
    @POST("V2Api/fetchUserList")
    Call<SearchUserListResponse> fetchUserList(@Query("schoolId") long schoolId, @Query("academicYearId") int academicYearId, @Query("userId") long userId);

    @POST("V2Api/updateProfileName")
    Call<DefaultResponse> updateProfileName(@Body UpdateProfileNameRequest request);

    @POST("V2Api/updateProfileAboutDetails")
    Call<DefaultResponse> updateProfileAboutDetails(@Body UpdateProfileAboutDetailsRequest request);

    @POST("V2Api/updateProfileAccountDetails")
    Call<DefaultResponse> updateProfileAccountDetails(@Body UpdateProfileAccountDetailsRequest request);

    @POST("V2Api/updateProfilePic")
    Call<DefaultResponse> updateProfilePic(@Body UpdateProfilePicRequest request);

    @POST("V2Api/fetchAllGroupsForStudent")
    Call<FetchManageDiaryResponse> fetchAllGroupsForStudent(@Body FetchManageDiaryRequest request);

    @POST("V2Api/mapStudentsWithGroup")
    Call<DefaultResponse> mapStudentsWithGroup(@Body UploadManageDiariesRequest request);

    @POST("V2Api/submitReview")
    Call<DefaultResponse> submitReview(@Body SendReviewRequest request);

    // Certificates: whether the student's fees for this month stand paid (a JSON isOk).
    @POST("V2Api/checkDefaulterForCurrentMonthStudentWise")
    Call<ResponseBody> checkDefaulterForCurrentMonthStudentWise(@Body CombinedMarksheetInput input);

    // Diaries and school setup: a diary's name checked, a diary created with its members, a
    // diary's members, a school created from the setup wizard
    @POST("V2Api/diaryNameExists")
    Call<ValidateDiaryResponse> diaryNameExists(@Body ValidateDiaryNameRequest request);

    @POST("V2Api/createCustomDiaries")
    Call<CreateDiaryResponse> createCustomDiaries(@Body CreateCustomGroupRequest request);

    @POST("V2Api/fetchGroupMembers")
    Call<GroupMembersResponse> fetchGroupMembers(@Body FetchGroupMemberRequest request);

    @POST("V2Api/createSchool")
    Call<DefaultResponse> createSchool(@Body CreateSchoolRequest request);

    // Reports of exceptions that screens caught (AppUtils.sendExceptionToServer)
    @POST("V2Api/logException")
    Call<ResponseBody> logException(@Body Map<String, String> report);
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

    // Attendance: a class-section's students with the day's attendance, its upload (to the older
    // server's address, WebServiceURLS.uploadAttendance), the day's absentees, and period
    // attendance: the subjects, the students with their periods, and the upload of what the
    // device kept.
    @POST("V2Api/getNormalAttendanceStudentList")
    Call<StudentModelResponse> getNormalAttendanceStudentList(@Query("schoolId") int schoolId, @Query("academicYearId") int academicYearId, @Query("classSectionId") int classSectionId, @Query("date") String date);

    @POST
    Call<ResponseBody> uploadAttendance(@Url String url, @Body NormalAttendance attendance);

    @POST("V2Api/fetchAbsentStudentList")
    Call<AbsentStudentListResponse> fetchAbsentStudentList(@Query("schoolId") int schoolId, @Query("classId") int classId, @Query("classSectionId") int classSectionId, @Query("date") String date);

    @POST("V2Api/fetchAdvanceAttendanceClassSections")
    Call<ClassSectionViewResponse> fetchAdvanceAttendanceClassSections(@Body ClassSectionRequest request);

    @POST("V2Api/fetchAdvanceAttendance")
    Call<AdvanceAttendanceFetchResponse> fetchAdvanceAttendance(@Body AdvanceAttendanceFetchRequest request);

    @FormUrlEncoded
    @POST("V2Api/uploadAdvanceAttendance")
    Call<JsonObject> uploadAdvanceAttendance(@Field("attendance") String attendance);

    // Attendance reports: each student's day attendance in a class-section over a range of dates,
    // reminders to the students chosen, one student's attendance (period by period, or day by day)
    // over a range of dates, and a class-section subject's period report from the older server as
    // JSON text. Group attendance: a date's marks of the groups' students, their upload, and the
    // counts over a range of dates (dd-MM-yyyy). The user's logs.
    @POST("V2Api/fetchStudentListForNormalAttendance")
    Call<NormalAttendanceReportResponse> fetchStudentListForNormalAttendance(@Query("schoolId") int schoolId, @Query("academicYearId") int academicYearId,
                                                                            @Query("classId") int classId, @Query("classSectionId") int classSectionId,
                                                                            @Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("V2Api/sendReminder")
    Call<DefaultResponse> sendReminder(@Body SendReminderRequest request);

    @POST("V2Api/fetchAttendanceReport")
    Call<IndividualAttendanceResponse> fetchAttendanceReport(@Query("studentId") long studentId, @Query("schoolId") long schoolId, @Query("classId") long classId,
                                                             @Query("classSectionId") long classSectionId, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @POST("V2Api/fetchBasicAttendanceReport")
    Call<IndividualAttendanceResponse> fetchBasicAttendanceReport(@Query("studentId") long studentId, @Query("schoolId") long schoolId, @Query("classId") long classId,
                                                                  @Query("classSectionId") long classSectionId, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @POST("api/class_attendance_report")
    Call<ResponseBody> getClassAttendanceReport(@Body AdvanceAttendanceReport report);

    @POST("V2Api/fetchGroupAttendance")
    Call<GroupAttendanceResponse> fetchGroupAttendance(@Body GroupAttendanceRequest request);

    @POST("V2Api/takeGroupAttendance")
    Call<DefaultResponse> takeGroupAttendance(@Body TakeGroupAttendanceRequest request);

    @POST("V2Api/fetchGroupAttendanceReport")
    Call<GroupAttendanceReportResponse> fetchGroupAttendanceReport(@Query("schoolId") long schoolId, @Query("groupId") int groupId,
                                                                   @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    @POST("V2Api/uploadUserLogs")
    Call<UsersLogResponse> uploadUserLogs(@Body AddObject logs);

    // ---- Feed ----

    /**
     * The feed for the user: all of it when singleFeedId is 0, else that one post. filter is the
     * JSON of the feed filter's choices (category name to options), or empty.
     */
    @FormUrlEncoded
    @POST("V2Feeds/fetchFeedList")
    Call<FeedListResponse> fetchFeedList(@Field("userId") String userId, @Field("schoolId") String schoolId,
                                         @Field("academicYearId") String academicYearId, @Field("lastFeedId") String lastFeedId,
                                         @Field("filter") String filter, @Field("displayFeedType") String displayFeedType,
                                         @Field("singleFeedId") int singleFeedId);

    @POST("V2Feeds/replyToPoll")
    Call<PollResponse> replyToPoll(@Body PollAnswered pollAnswered);

    @POST("V2Feeds/replyToQuiz")
    Call<ReplyToQuizResponse> replyToQuiz(@Body QuizAnswered quizAnswered);

    /** How many of the users that a quiz went to have answered it, of how many. */
    @POST("V2Feeds/fetchQuizScore")
    Call<QuizReportResponse> fetchQuizScore(@Body QuizReportRequest quizReportRequest);

    /** Who has answered a quiz, and who is still to answer it. */
    @POST("V2Feeds/fetchAttemptedUserDetails")
    Call<QuizReportResponse> fetchAttemptedUserDetails(@Body QuizReportRequest quizReportRequest);

    @POST("V2Feeds/fetchFeedLikeUserList")
    Call<FetchFeedLikeUserListResponse> fetchFeedLikeUserList(@Body FetchFeedLikeUserListRequest request);

    /** Likes the post, or takes the like back when the user has liked it. */
    @POST("V2Feeds/likeFeed")
    Call<FeedPostResponse> likeFeed(@Body FeedLikeRequest request);

    @FormUrlEncoded
    @POST("V2Feeds/saveFeedComments")
    Call<CommentResponse> saveFeedComments(@Field("userId") String userId, @Field("schoolId") String schoolId,
                                           @Field("comment") String comment, @Field("academicYearId") String academicYearId,
                                           @Field("feedId") String feedId);

    @POST("V2Feeds/commentEdit")
    Call<FeedPostResponse> commentEdit(@Body CommentEditRequestModel request);

    @POST("V2Feeds/commentDelete")
    Call<FeedPostResponse> commentDelete(@Body CommentDeleteRequestModel request);

    /** A student's answer to an event or an assignment: a typed answer (comment) and files. */
    @POST("V2Feeds/submitEventResponse")
    Call<FeedPostResponse> submitEventResponse(@Body EventRequest request);

    @POST("V2Api/fetchStudentParentIds")
    Call<StudentParentIdsListResponse> fetchStudentParentIds(@Body AllUserClassSectionRequest request);

    // Paying a due fee through the school's gateways; the school's invoices paid online
    @POST("V2Api/checkMultiplePaymentGatewaysForSchool")
    Call<PaymentResponseData> checkMultiplePaymentGatewaysForSchool(@Body SecretKeyData secretKeyData);

    /** The school's Razorpay keys: {isOk, responseObject: {keyId, keySecret}}. */
    @POST("V2Api/fetchMultipleVendorDetails")
    Call<ResponseBody> fetchMultipleVendorDetails(@Body FetchMultipleVendorData fetchMultipleVendorData);

    @POST("V2Api/fetchParentDetails")
    Call<ResponseBody> fetchParentDetails(@Body ParentData parentData);

    /** Opens a Razorpay order for the fee: {isOk, responseObject: {orderId}}. */
    @POST("V2Api/generateRequestForm")
    Call<ResponseBody> generateRequestForm(@Body RazorPayOrderRequestData razorPayOrderRequestData);

    /** Settles the order when the gateway holds the payment: {isOk, responseObject: {STATUS}}. */
    @POST("V2Api/saveRazorPayTransactionOnServer")
    Call<ResponseBody> saveRazorPayTransactionOnServer(@Query("razorpay_payment_id") String paymentId, @Query("razorpay_order_id") String orderId,
                                                       @Query("IsAndroid") boolean isAndroid);

    @POST("V2Api/fetchMultipleVendorDetailsForIcici")
    Call<ResponseBody> fetchMultipleVendorDetailsForIcici(@Body SecretKeyData secretKeyData);

    /** Opens an ICICI order for the fee: {isOk, responseObject: the URL of its payment page}. */
    @POST("V2Api/generateICICIRequestString")
    Call<ResponseBody> generateICICIRequestString(@Body IciciRequestData iciciRequestData);

    /** The student's fee receipt (by admission number) as a PDF: its url. */
    @POST("V2Api/fetchFeeReceipt")
    Call<FetchFeeReceipt> fetchFeeReceipt(@Body FetchFeeReceipt fetchFeeReceipt);

    @POST("V2Api/fetchAllInvoices")
    Call<InvoiceResponse> fetchAllInvoices(@Body InvoiceRequest invoiceRequest);

    @POST("V2Api/createInvoice")
    Call<CreateInvoiceResponse> createInvoice(@Body CreateInvoiceRequest createInvoiceRequest);

    // ---- Posting: posts and polls, festivals, diary tags ----

    /** A post: its JSON (FeedPost) and the local files that go with it (parts "photo<i>", "file<i>", "video"). */
    @Multipart
    @POST("V2Feeds/postData")
    Call<FeedPostResponse> postData(@Part("data") String feedPost, @Part List<MultipartBody.Part> files);

    @POST("V2Api/fetchUpcomingFestivals")
    Call<FetchUpcomingFestivalsOutput> fetchUpcomingFestivals(@Body FetchUpcomingFestivalsInput input);

    @POST("V2Api/fetchDiaryTags")
    Call<DiaryTagDataResponse> fetchDiaryTags(@Body DiaryTagRequest request);

    /** Sends a message to the users whose ids multipleUserId lists. */
    @POST("V2Messages/composeMessage")
    Call<FeedPostResponse> composeMessage(@Body ComposeMessageRequest request);

    /** Any file by its full URL. */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    // ---- Messages: the inbox (conversations the user received or answered), a conversation with
    // its replies, priority messages, sent messages ----
    @POST("V2Api/fetchInboxList")
    Call<InboxResponse> fetchInboxList(@Body FetchInboxRequest request);

    @FormUrlEncoded
    @POST("V2Api/fetchMessageDetails")
    Call<MessageDetailResponse> fetchMessageDetails(@Field("messageId") long messageId, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("V2Api/replyToMessage")
    Call<com.peltavio.adminApproval.MessageApproval.models.DefaultResponse> replyToMessage(@Field("messageId") long messageId,
                                                                                           @Field("userId") long userId, @Field("message") String message);

    @POST("V2Api/fetchPriorityMessages")
    Call<FetchPriorityMessagesOutput> fetchPriorityMessages(@Body FetchPriorityMessagesInput input);

    @POST("V2Api/updateMessageReadStatus")
    Call<com.peltavio.adminApproval.MessageApproval.models.DefaultResponse> updateMessageReadStatus(@Body UpdateMessageReadStatusInput input);

    @POST("V2Api/fetchSentMessages")
    Call<SentItemResponse> fetchSentMessages(@Body SentItemRequest request);

    // ---- Notifications: a day's page of them (notificationDate "" for today), and the reason for
    // an absence ----
    @FormUrlEncoded
    @POST("V2Api/getNotificationList")
    Call<NotificationResponse> getNotificationList(@Field("userId") long userId, @Field("schoolId") long schoolId,
                                                   @Field("academicYearId") long academicYearId, @Field("notificationDate") String notificationDate);

    @POST("V2Api/fetchAbsentReasons")
    Call<AbsentReasonOutput> fetchAbsentReasons(@Body AbsentReasonInput input);

    @POST("V2Api/submitAbsentReason")
    Call<SubmitAbsentReasonOutput> submitAbsentReason(@Body SubmitAbsentReasonInput input);
}
