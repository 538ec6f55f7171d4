/*
 * Sends one asynchronous attendance report request through the shared
 * NormalAttendanceReportRestClient and passes the outcome to a NormalAttendanceListView. The
 * static method enqueues the call and returns at once. Retrofit later calls onResponse or
 * onFailure, and these choose between the view's success and failure callbacks. The class keeps no
 * state, so each request is independent of the others.
 */
package com.peltavio.attendanceModule.normalAttendanceReport.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendanceReport.model.response.core.NormalAttendanceReport;
import com.peltavio.attendanceModule.normalAttendanceReport.model.response.wrapper.NormalAttendanceReportResponse;
import com.peltavio.attendanceModule.normalAttendanceReport.viewInterfaces.NormalAttendanceListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallNormalAttendanceListApi {

    /**
     * The ids and the start and end date strings go to the service unchanged, with no validation
     * or formatting here. The view is held by the anonymous callback until Retrofit answers, so it
     * must still be able to handle a result at that point.
     */
    public static void handleNormalAttendanceListRequest(int currentSchoolId,
                                                         int currentAcademicYearId,
                                                         int currentClassSectionId,
                                                         int currentUserId,
                                                         String startDate,
                                                         String endDate,
                                                         final NormalAttendanceListView normalAttendanceListView){

        NormalAttendanceReportRestClient.getInstance()
                .getApiService()
                .fetchStudentListForNormalAttendance(currentSchoolId,
                        currentAcademicYearId,
                        currentClassSectionId,
                        currentUserId,
                        startDate,
                        endDate).enqueue(new Callback<NormalAttendanceReportResponse>() {
            @Override
            public void onResponse(Call<NormalAttendanceReportResponse> call, Response<NormalAttendanceReportResponse> response) {

                // A non-2xx response reports the generic failure message to the view.
                if (response.isSuccessful()) {
                    // The body is the Gson-parsed envelope, and its isOk flag decides between the
                    // success path and the failure path.
                    NormalAttendanceReportResponse subjectDetailListResponse = response.body();
                    // A 2xx body with isOk false means the server refused the request, and the
                    // server's own message goes to the view instead of the generic string.
                    if (subjectDetailListResponse.getOk()) {

                        List<NormalAttendanceReport> normalAttendanceReportList = subjectDetailListResponse.getNormalAttendanceReportList();
                        // A null or empty list calls neither view callback, so in that case the
                        // view is not told anything.
                        if (normalAttendanceReportList != null && normalAttendanceReportList.size() != 0) {
                            normalAttendanceListView.onFetchNormalAttendanceListSuccess(normalAttendanceReportList);
                        }
                    } else {
                        normalAttendanceListView.onFetchNormalAttendanceListFailure(subjectDetailListResponse.getMessage());
                    }
                } else {
                    normalAttendanceListView.onFetchNormalAttendanceListFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<NormalAttendanceReportResponse> call, Throwable t) {
                // Network errors and failures while building the request or reading the response
                // land here, and they get the same generic message as a non-2xx response.
                normalAttendanceListView.onFetchNormalAttendanceListFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
            }
        });
    }
}
