/*
 * Sends attendance report requests through the shared Retrofit client and turns each reply into a
 * single callback on a FetchAttendanceReportView. Both methods pass their six filters straight to
 * the API and differ only in the endpoint they call: fetchAttendanceReport or
 * fetchBasicAttendanceReport. The call is queued with enqueue, so the method returns at once and
 * the view hears the outcome later. The view must therefore still be able to handle a callback
 * after the method has returned. Non-2xx replies and transport errors both reach the view as the
 * generic something_went_wrong string.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.wrapper.IndividualAttendanceResponse;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.viewInterfaces.FetchAttendanceReportView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallFetchAttendanceReportApi {

    /**
     * ------------------------------------------------------------------------------------------------
     * Fetch Attendance Report
     * ------------------------------------------------------------------------------------------------
     */
    public static void handleFetchAttendanceRequest(long schoolId, long teacherId, long classId,
                                                    long classSectionId, String fromDate, String toDate, final FetchAttendanceReportView fetchAttendanceReportView) {
        // fromDate and toDate go out unchanged, so their format must already match what the API
        // expects.
        Call<IndividualAttendanceResponse> call = FetchAttendanceReportRestClient.getInstance().getApiService().fetchAttendanceReport
                (schoolId, teacherId, classId, classSectionId, fromDate, toDate);
        call.enqueue(new Callback<IndividualAttendanceResponse>() {
            @Override
            public void onResponse(Call<IndividualAttendanceResponse> call, Response<IndividualAttendanceResponse> response) {
                // There are three outcomes. A non-2xx status gives the generic message, a 2xx body
                // with isOk false passes the server's message, and isOk true passes the decoded
                // report. For example, HTTP 200 with isOk false and message "No data" reaches
                // onFetchAttendanceReportFailure("No data").
                if (response.isSuccessful()) {
                    IndividualAttendanceResponse responseBody = response.body();
                    if (responseBody.isOk()) {
                        fetchAttendanceReportView.onFetchAttendanceReportSuccess(responseBody.getIndividualAttendance());
                    } else {
                        fetchAttendanceReportView.onFetchAttendanceReportFailure(responseBody.getMessage());
                    }
                } else {
                    fetchAttendanceReportView.onFetchAttendanceReportFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<IndividualAttendanceResponse> call, Throwable t) {
                // Reached on network errors or when the reply cannot be converted. The Throwable
                // is dropped, so the view cannot tell this cause apart from a non-2xx reply.
                fetchAttendanceReportView.onFetchAttendanceReportFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }

    /**
     * ------------------------------------------------------------------------------------------------
     * Fetch Basic Attendance Report
     * ------------------------------------------------------------------------------------------------
     */
    public static void handleFetchBasicAttendanceRequest(long schoolId, long teacherId, long classId,
                                                         long classSectionId, String fromDate, String toDate, final FetchAttendanceReportView fetchAttendanceReportView) {
        // Same handling as handleFetchAttendanceRequest with only the endpoint changed, so any
        // change to reply handling must be made in both methods.
        Call<IndividualAttendanceResponse> call = FetchAttendanceReportRestClient.getInstance().getApiService().fetchBasicAttendanceReport
                (schoolId, teacherId, classId, classSectionId, fromDate, toDate);
        call.enqueue(new Callback<IndividualAttendanceResponse>() {
            @Override
            public void onResponse(Call<IndividualAttendanceResponse> call, Response<IndividualAttendanceResponse> response) {
                if (response.isSuccessful()) {
                    IndividualAttendanceResponse responseBody = response.body();
                    if (responseBody.isOk()) {
                        fetchAttendanceReportView.onFetchAttendanceReportSuccess(responseBody.getIndividualAttendance());
                    } else {
                        fetchAttendanceReportView.onFetchAttendanceReportFailure(responseBody.getMessage());
                    }
                } else {
                    fetchAttendanceReportView.onFetchAttendanceReportFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<IndividualAttendanceResponse> call, Throwable t) {
                // Generic message again; keep it in step with the non-2xx branch above.
                fetchAttendanceReportView.onFetchAttendanceReportFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }
}
