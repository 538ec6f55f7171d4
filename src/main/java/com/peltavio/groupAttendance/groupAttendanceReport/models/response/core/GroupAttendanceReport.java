package com.peltavio.groupAttendance.groupAttendanceReport.models.response.core;

import java.io.Serializable;
import java.util.List;

/**
 * One student's group attendance over a range of dates: the groups reported on that the student is
 * in, and the present, absent and late counts of each period.
 */
public class GroupAttendanceReport implements Serializable {

    private String name;
    private String rollNo;
    private String photo;
    private List<GroupAttendanceGroups> groups;
    private List<GroupAttendancePeriods> periods;

    public String getName() {
        return name;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getPhoto() {
        return photo;
    }

    public List<GroupAttendanceGroups> getGroups() {
        return groups;
    }

    public List<GroupAttendancePeriods> getPeriods() {
        return periods;
    }
}
