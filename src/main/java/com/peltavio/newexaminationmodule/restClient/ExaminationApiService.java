/*
 * Declares the examination web endpoints as a Retrofit service, one POST per method, each sending
 * a request object as the body and returning a typed Call. ExaminationRestClient builds the
 * implementation with a Gson converter, so request objects go out as JSON and replies are parsed
 * into the response types. Listing, settings and filter lookups each come in a general form and a
 * ForStudent form that share request and response types. Three result lookups have a second form
 * that takes the same request but returns a different response type. Each Call can run once,
 * through execute() or enqueue().
 */
package com.peltavio.newexaminationmodule.restClient;

import com.peltavio.model.QuestionAuditRequest;
import com.peltavio.newexaminationmodule.models.request.ExamListingRequest;
import com.peltavio.newexaminationmodule.models.request.ExamSubmissionRequest;
import com.peltavio.newexaminationmodule.models.request.ExaminationFetchQuestionsRequest;
import com.peltavio.newexaminationmodule.models.request.ExaminationSettingsRequest;
import com.peltavio.newexaminationmodule.models.request.FetchExamRequest;
import com.peltavio.newexaminationmodule.models.request.IndividualResultDetailRequest;
import com.peltavio.newexaminationmodule.models.request.ResultDetailRequest;
import com.peltavio.newexaminationmodule.models.request.ResultDetailRequestForStudent;
import com.peltavio.newexaminationmodule.models.request.SubmitAppResumeLogRequest;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExamFetchQuestionsResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExaminationListingResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExaminationSettingsResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.FetchExamsResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.IndividualResultResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.IndividualResultResponse2;
import com.peltavio.newexaminationmodule.models.response.wrapper.ResultDetailResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.ResultDetailResponse2;
import com.peltavio.newexaminationmodule.models.response.wrapper.SubmitAppResumeLogResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.SubmitExaminationResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExaminationApiService {
    /**
     * Each path here is relative, so Retrofit appends it to the base URL, which for that reason
     * must end in a slash.
     */
    String GET_EXAMS_SUFFIX = "ExaminationToUsers/fetchExaminations";
    String GET_EXAMS_SUFFIX_FOR_STUDENT = "ExaminationToUsers/fetchExaminationsForStudent";
    String GET_EXAM_DETAILS_SUFFIX = "ExaminationToUsers/fetchExaminationSettings";
    String GET_EXAM_QUIZ_SUFFIX = "ExaminationQuestions/fetchQuestionsForExamination2";
    String SUBMIT_EXAM_SUFFIX = "ExaminationToUsers/submitAnswerByStudent3";

    /**
     * The unsuffixed and 2-suffixed constants name separate server endpoints; moving a caller from
     * one to the other also changes the response type it receives.
     */
    String GET_RESULT_DETAILS_SUFFIX = "ExaminationToUsers/fetchSubmissionDetails";
    String GET_RESULT_DETAILS_SUFFIX2 = "ExaminationToUsers/fetchSubmissionDetails3";

    String GET_RESULT_TABLE_SUFFIX = "ExaminationToUsers/fetchResultsForGroup";
    String GET_RESULT_TABLE_SUFFIX2 = "ExaminationToUsers/fetchResultsForGroup2";

    String GET_RESULT_TABLE_SUFFIX_STUDENT = "ExaminationToUsers/fetchResultForStudent";
    String GET_RESULT_TABLE_SUFFIX_STUDENT2 = "ExaminationToUsers/fetchResultForStudent2";

    String LOG_QUESTION_AUDIT = "ExaminationToUsers/logQuestionAudit";
    String GET_EXAM_DETAILS_SUFFIX_STUDENT = "ExaminationToUsers/fetchExaminationSettingsForStudent";
    String APP_RESUME_LOG = "ExaminationToUsers/submitAppResumeLogExamination";
    String FILTERED_EXAMS = "Examinations/fetchExaminationsByFilter";
    String FILTERED_EXAMS_STUDENT = "/Examinations/fetchExaminationsByFilterForStudent";

    /**
     * Both filter lookups send the same FetchExamRequest and parse a FetchExamsResponse; only the
     * path differs.
     */
    @POST(FILTERED_EXAMS)
    Call<FetchExamsResponse> fetchExaminationsByFilter(@Body FetchExamRequest fetchExamRequest);

    @POST(FILTERED_EXAMS_STUDENT)
    Call<FetchExamsResponse> fetchExaminationsByFilterForStudent(@Body FetchExamRequest fetchExamRequest);

    @POST(GET_EXAMS_SUFFIX)
    Call<ExaminationListingResponse> fetchExaminations(@Body ExamListingRequest examListingRequest);

    @POST(GET_EXAMS_SUFFIX_FOR_STUDENT)
    Call<ExaminationListingResponse> fetchExaminationsForStudent(@Body ExamListingRequest examListingRequest);

    /**
     * The two settings lookups take the same ExaminationSettingsRequest and differ only in path.
     */
    @POST(GET_EXAM_DETAILS_SUFFIX)
    Call<ExaminationSettingsResponse> fetchExaminationSettings(@Body ExaminationSettingsRequest settingsRequest);

    @POST(GET_EXAM_DETAILS_SUFFIX_STUDENT)
    Call<ExaminationSettingsResponse> fetchExaminationSettingsForStudent(@Body ExaminationSettingsRequest settingsRequest);

    @POST(GET_EXAM_QUIZ_SUFFIX)
    Call<ExamFetchQuestionsResponse> fetchQuestionsForExamination(@Body ExaminationFetchQuestionsRequest questionsRequest);

    /**
     * The reply comes back as a raw ResponseBody with no conversion; the caller must close it
     * after reading to release the connection.
     */
    @POST(LOG_QUESTION_AUDIT)
    Call<ResponseBody> logQuestionAudit(@Body QuestionAuditRequest questionAuditRequest);

    /**
     * A non-2xx reply gives a null body, and the server's error is then read from errorBody()
     * instead.
     */
    @POST(SUBMIT_EXAM_SUFFIX)
    Call<SubmitExaminationResponse> submitAnswerByStudent(@Body ExamSubmissionRequest submissionRequest);

    @POST(GET_RESULT_DETAILS_SUFFIX)
    Call<IndividualResultResponse> fetchSubmissionDetails(@Body IndividualResultDetailRequest individualResultRequest);

    @POST(GET_RESULT_DETAILS_SUFFIX2)
    Call<IndividualResultResponse2> fetchSubmissionDetails2(@Body IndividualResultDetailRequest individualResultRequest);

    @POST(GET_RESULT_TABLE_SUFFIX)
    Call<ResultDetailResponse> fetchResultsForGroup(@Body ResultDetailRequest individualResultRequest);

    @POST(GET_RESULT_TABLE_SUFFIX2)
    Call<ResultDetailResponse2> fetchResultsForGroup2(@Body ResultDetailRequest individualResultRequest);

    /**
     * Unlike the group lookups, the student result lookups take ResultDetailRequestForStudent, so
     * their request type differs as well as their path.
     */
    @POST(GET_RESULT_TABLE_SUFFIX_STUDENT)
    Call<ResultDetailResponse> fetchResultForStudent(@Body ResultDetailRequestForStudent resultDetailRequest);

    @POST(GET_RESULT_TABLE_SUFFIX_STUDENT2)
    Call<ResultDetailResponse2> fetchResultForStudent2(@Body ResultDetailRequestForStudent resultDetailRequest);

    @POST(APP_RESUME_LOG)
    Call<SubmitAppResumeLogResponse> submitAppResumeLogExamination(@Body SubmitAppResumeLogRequest appResumeLogRequest);



}
