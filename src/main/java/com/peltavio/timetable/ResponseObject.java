/*
 * Holds the timetable versions whose names the activity lists in its spinner; a null list leaves
 * the spinner unchanged.
 */
package com.peltavio.timetable;

import java.util.List;

class ResponseObject {
    private List<VersionHeader> versionDetails;

    public List<VersionHeader> getVersionDetails() {
        return versionDetails;
    }

    public void setVersionDetails(List<VersionHeader> versionDetails) {
        this.versionDetails = versionDetails;
    }
}
