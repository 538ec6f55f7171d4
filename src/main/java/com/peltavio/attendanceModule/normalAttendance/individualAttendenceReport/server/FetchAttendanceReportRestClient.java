/*
 * Gives one shared holder, created on the first getInstance call. Its getApiService hands back
 * PeltavioRestClient's service on each call rather than keeping its own.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.server;

import com.peltavio.retrofit.ApiService;
import com.peltavio.retrofit.PeltavioRestClient;

/**
 * Holder of the school server's service for one student's attendance report.
 */
public class FetchAttendanceReportRestClient {

    private static FetchAttendanceReportRestClient restClient;

    public static FetchAttendanceReportRestClient getInstance() {
        if (restClient == null) {
            restClient = new FetchAttendanceReportRestClient();
        }
        return restClient;
    }

    public ApiService getApiService() {
        return PeltavioRestClient.getInstance().getApiService();
    }
}
