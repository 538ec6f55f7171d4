/*
 * Creates one instance lazily on the first getInstance() call and reuses it after that. It keeps
 * no service of its own: each getApiService() call returns the shared PeltavioRestClient's
 * ApiService.
 */
package com.peltavio.attendanceModule.normalAttendance.server;

import com.peltavio.retrofit.ApiService;
import com.peltavio.retrofit.PeltavioRestClient;

/**
 * Holder of the school server's service that lists a class-section's students for attendance.
 */
public class GetNormalAttendanceStudentListRestClient {

    private static GetNormalAttendanceStudentListRestClient restClient;

    public static GetNormalAttendanceStudentListRestClient getInstance() {
        if (restClient == null) {
            restClient = new GetNormalAttendanceStudentListRestClient();
        }
        return restClient;
    }

    public ApiService getApiService() {
        return PeltavioRestClient.getInstance().getApiService();
    }
}
