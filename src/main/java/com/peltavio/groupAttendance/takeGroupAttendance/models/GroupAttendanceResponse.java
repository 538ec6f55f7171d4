package com.peltavio.groupAttendance.takeGroupAttendance.models;

import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;

import java.util.List;

/**
 * The students of the groups asked for on a date: each with the groups of those that the student
 * is in, each group with its periods and what is marked in each ("P", "L", "A", or "U" for
 * nothing), and the student's status when all the first group's periods have the same one.
 * Sent back, marked, in TakeGroupAttendanceRequest.
 */
public class GroupAttendanceResponse extends DefaultResponse {

    private List<ResponseObject> responseObject;

    public List<ResponseObject> getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject {
        private long studentId;
        private String name;
        private String rollNo;
        private String photo;
        private String presentStatus;
        private List<Group> groups;

        public String getName() {
            return name;
        }

        public String getRollNo() {
            return rollNo;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPresentStatus() {
            return presentStatus;
        }

        public void setPresentStatus(String presentStatus) {
            this.presentStatus = presentStatus;
        }

        public List<Group> getGroups() {
            return groups;
        }
    }

    public static class Group {
        private long gId;
        private String gName;
        private List<Period> periods;

        public String getgName() {
            return gName;
        }

        public List<Period> getPeriods() {
            return periods;
        }
    }

    public static class Period {
        private String pId;
        private String pName;
        private String attendance;

        public String getpId() {
            return pId;
        }

        public String getpName() {
            return pName;
        }

        public String getAttendance() {
            return attendance;
        }

        public void setAttendance(String attendance) {
            this.attendance = attendance;
        }
    }
}
