package com.peltavio.attendanceModule.normalAttendanceReport.server;

import com.peltavio.retrofit.ApiService;
import com.peltavio.retrofit.PeltavioRestClient;

/**
 * Holder of the school server's service for the day attendance report of a class-section's students.
 */
public class NormalAttendanceReportRestClient {

    private static NormalAttendanceReportRestClient restClient;

    public static NormalAttendanceReportRestClient getInstance() {
        if (restClient == null) {
            restClient = new NormalAttendanceReportRestClient();
        }
        return restClient;
    }

    public ApiService getApiService() {
        return PeltavioRestClient.getInstance().getApiService();
    }
}
