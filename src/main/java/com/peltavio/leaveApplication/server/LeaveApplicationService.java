/*
 * Declares the leave-application endpoints as a Retrofit interface, which LeaveApplicationClient
 * turns into a working instance with retrofit.create, applying its base URL, timeouts and Gson
 * converter. Each method serializes its input object into a JSON request body and POSTs it to a
 * path under the LeaveApplications segment. Gson then parses the reply into the matching output
 * type. A returned Call sends nothing until execute or enqueue is called, and each Call can run
 * only once.
 */
package com.peltavio.leaveApplication.server;

import com.peltavio.leaveApplication.models.request.ChangeStatusOfLeaveApplicationInput;
import com.peltavio.leaveApplication.models.request.CreateAbsentReasonInput;
import com.peltavio.leaveApplication.models.request.FetchAbsentReasonInput;
import com.peltavio.leaveApplication.models.request.FetchLeaveApplicationsForUserInput;
import com.peltavio.leaveApplication.models.request.FetchLeaveApplicationsInput;
import com.peltavio.leaveApplication.models.request.FetchPendingLeaveApplicationsInput;
import com.peltavio.leaveApplication.models.request.UploadLeaveApplicationInput;
import com.peltavio.leaveApplication.models.response.ChangeStatusOfLeaveApplicationOutput;
import com.peltavio.leaveApplication.models.response.CreateAbsentReasonOutput;
import com.peltavio.leaveApplication.models.response.FetchAbsentReasonOutput;
import com.peltavio.leaveApplication.models.response.FetchLeaveApplicationsForUserOutput;
import com.peltavio.leaveApplication.models.response.FetchLeaveApplicationsOutput;
import com.peltavio.leaveApplication.models.response.FetchPendingLeaveApplicationsOutput;
import com.peltavio.leaveApplication.models.response.UploadLeaveApplicationOutput;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LeaveApplicationService {
    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's own path
     * rather than the host root.
     */
    @POST("LeaveApplications/fetchLeaveApplications")
    Call<FetchLeaveApplicationsOutput> fetchLeaveApplications(@Body FetchLeaveApplicationsInput fetchLeaveApplicationsInput);

    @POST("LeaveApplications/fetchAbsentReasons")
    Call<FetchAbsentReasonOutput> fetchAbsentReasons(@Body FetchAbsentReasonInput fetchAbsentReasonInput);

    @POST("LeaveApplications/uploadLeaveApplication")
    Call<UploadLeaveApplicationOutput> uploadLeaveApplication(@Body UploadLeaveApplicationInput uploadLeaveApplicationInput);

    @POST("LeaveApplications/changeStatusOfLeaveApplication")
    Call<ChangeStatusOfLeaveApplicationOutput> changeStatusOfLeaveApplication(@Body ChangeStatusOfLeaveApplicationInput changeStatusOfLeaveApplicationInput);

    @POST("LeaveApplications/fetchPendingLeaveApplications")
    Call<FetchPendingLeaveApplicationsOutput> fetchPendingLeaveApplications(@Body FetchPendingLeaveApplicationsInput fetchPendingLeaveApplicationsInput);

    @POST("LeaveApplications/fetchLeaveApplicationsForUser")
    Call<FetchLeaveApplicationsForUserOutput> fetchLeaveApplicationsForUser(@Body FetchLeaveApplicationsForUserInput fetchLeaveApplicationsForUserInput);

    /**
     * Takes the school, academic year and reason text from CreateAbsentReasonInput. A new endpoint
     * needs only another annotated method here, with no change to the client.
     */
    @POST("LeaveApplications/createAbsentReason")
    Call<CreateAbsentReasonOutput> createAbsentReason(@Body CreateAbsentReasonInput createAbsentReasonInput);
}
