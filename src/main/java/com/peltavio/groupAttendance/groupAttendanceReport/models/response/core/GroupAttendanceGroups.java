package com.peltavio.groupAttendance.groupAttendanceReport.models.response.core;

import java.io.Serializable;

/**
 * A group that a student of a group attendance report is in.
 */
public class GroupAttendanceGroups implements Serializable {

    private String groupName;

    public String getGroupName() {
        return groupName;
    }
}
