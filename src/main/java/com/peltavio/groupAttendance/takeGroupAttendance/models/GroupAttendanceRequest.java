/*
 * Serializable holder for the fields of a group attendance query: the user, school, academic year,
 * date, chosen periods, groups and a hash string. Values enter only through the setters, and
 * nothing in this class checks or reads them. A null list or string stays null, and a list is
 * stored as the same reference the caller passed.
 */
package com.peltavio.groupAttendance.takeGroupAttendance.models;

import java.io.Serializable;
import java.util.List;

public class GroupAttendanceRequest implements Serializable {
    private String userId;
    private String schoolId;
    private String academicYearId;
    private String date;
    private List<Integer> periods;
    private List<String>  groups;
    private String hashString;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPeriods(List<Integer> periods) {
        this.periods = periods;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public void setHashString(String hashString) {
        this.hashString = hashString;
    }
}
