/*
 * Holds one bug report: the sending user and school ids, its title and description, the app and OS
 * versions, the IP address and device id, plus a list of attached files, all set once through the
 * constructor.
 */
package com.peltavio.bugReport.models;

import java.util.List;

public class BugReportRequest {
    private int userId;
    private int schoolId;
    private String title;
    private String description;
    private String currentAppVersion;
    private String osVersion;
    private String ipAddress;
    private String deviceId;
    /**
     * The constructor stores the very list reference it is given, so later changes the caller
     * makes to that list show here too.
     */
    private List<FileDetail> fileDetails;

    public BugReportRequest(int userId, int schoolId, String title, String description, String currentAppVersion,
                            String osVersion, String ipAddress, String deviceId, List<FileDetail> fileDetails) {
        this.userId = userId;
        this.schoolId = schoolId;
        this.title = title;
        this.description = description;
        this.currentAppVersion = currentAppVersion;
        this.osVersion = osVersion;
        this.ipAddress = ipAddress;
        this.deviceId = deviceId;
        this.fileDetails = fileDetails;
    }

    /**
     * Describes one attachment by its name, type and URL.
     */
    public static class FileDetail {
        private String fileName;
        private String fileType;
        private String fileUrl;

        public FileDetail(String fileName, String fileType, String fileUrl) {
            this.fileName = fileName;
            this.fileType = fileType;
            this.fileUrl = fileUrl;
        }
    }
}
