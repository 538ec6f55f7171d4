package com.peltavio.timetable;

/**
 * One timetable version: its name and id.
 */
class VersionHeader {
    private String versionName;
    private String versionId;

    public String getVersionName() {
        return versionName;
    }

    public String getVersionId() {
        return versionId;
    }
}
