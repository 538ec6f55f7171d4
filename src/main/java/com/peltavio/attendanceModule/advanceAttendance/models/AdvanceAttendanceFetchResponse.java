/*
 * Carries the result of an attendance fetch as an ok flag plus one StudentAttendanceDetail per
 * student, with a Period type for period id/name pairs. Each detail keeps a student's identity
 * fields and a list of per-period status codes. getAllStatus folds that list into a single letter
 * by asking, in a fixed order, whether every entry is absent, late or present.
 * StudentAttendanceDetail and Period are inner (non-static) classes, so creating one directly
 * requires an enclosing AdvanceAttendanceFetchResponse instance.
 */
package com.peltavio.attendanceModule.advanceAttendance.models;

import java.util.List;

public class AdvanceAttendanceFetchResponse {
    private boolean isOk;
    private List<StudentAttendanceDetail> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public List<StudentAttendanceDetail> getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(List<StudentAttendanceDetail> responseObject) {
        this.responseObject = responseObject;
    }

    public class StudentAttendanceDetail {
        private String studentClassSectionSubjectName;
        private String studentId;
        private String studentName;
        private String studentProfilePhoto;
        private String studentRollNo;
        private String studentClassSectionSubjectId;
        private List<Period> periods;
        /**
         * Per-period status codes compared case-insensitively against "P", "A" and "L" by the
         * isAll* checks; it must be non-null and hold no null entries before those checks run, or
         * they throw NullPointerException.
         */
        private List<String> presentStatus;
        private String[] attendanceRegister;
        private String attendanceStatus;
        private String studentStatus;

        public String getAttendanceStatus() {
            return attendanceStatus;
        }

        public void setAttendanceStatus(String attendanceStatus) {
            this.attendanceStatus = attendanceStatus;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentRollNo() {
            return studentRollNo;
        }

        public void setStudentRollNo(String studentRollNo) {
            this.studentRollNo = studentRollNo;
        }

        public String getStudentProfilePhoto() {
            return studentProfilePhoto;
        }

        public void setStudentProfilePhoto(String studentProfilePhoto) {
            this.studentProfilePhoto = studentProfilePhoto;
        }

        public String getStudentStatus() {
            return studentStatus;
        }

        public void setStudentStatus(String studentStatus) {
            this.studentStatus = studentStatus;
        }

        public String getStudentClassSectionSubjectId() {
            return studentClassSectionSubjectId;
        }

        public void setStudentClassSectionSubjectId(String studentClassSectionSubjectId) {
            this.studentClassSectionSubjectId = studentClassSectionSubjectId;
        }

        public String getStudentClassSectionSubjectName() {
            return studentClassSectionSubjectName;
        }

        public void setStudentClassSectionSubjectName(String studentClassSectionSubjectName) {
            this.studentClassSectionSubjectName = studentClassSectionSubjectName;
        }

        public List<Period> getPeriods() {
            return periods;
        }

        public void setPeriods(List<Period> periods) {
            this.periods = periods;
        }

        public List<String> getPresentStatus() {
            return presentStatus;
        }

        public void setPresentStatus(List<String> presentStatus) {
            this.presentStatus = presentStatus;
        }

        public String[] getAttendanceRegister() {
            return attendanceRegister;
        }

        public void setAttendanceRegister(String[] attendanceRegister) {
            this.attendanceRegister = attendanceRegister;
        }

        /**
         * Returns "A", "L" or "P" when every status matches that letter, and "" for a mix. For
         * example, ["P","p"] gives "P" and ["P","A"] gives "". The absent check runs first, so an
         * empty list, for which all three checks are true, yields "A".
         */
        public String getAllStatus() {
            String status = "";
            if (isAllAbsent()) {
                status = "A";
            } else if (isAllLate()) {
                status = "L";
            } else if (isAllPresent()) {
                status = "P";
            }
            return status;
        }

        /**
         * Counts case-insensitive "P" entries and compares the count with the list size. The loop
         * variable shadows the field, so the size on the last lines is read from the field list
         * itself. An empty list gives 0 == 0, which is true.
         */
        public boolean isAllPresent() {
            int count = 0;
            for (String presentStatus : presentStatus) {
                if (presentStatus.equalsIgnoreCase("P")) {
                    count++;
                }
            }
            return count == presentStatus.size();
        }

        /**
         * Same counting as isAllPresent but for "A"; this check is also true for an empty list.
         */
        public boolean isAllAbsent() {
            int count = 0;
            for (String presentStatus : presentStatus) {
                if (presentStatus.equalsIgnoreCase("A")) {
                    count++;
                }
            }
            return count == presentStatus.size();
        }

        /**
         * Same counting as isAllPresent but for "L"; this check is also true for an empty list.
         */
        public boolean isAllLate() {
            int count = 0;
            for (String presentStatus : presentStatus) {
                if (presentStatus.equalsIgnoreCase("L")) {
                    count++;
                }
            }
            return count == presentStatus.size();
        }
    }

    public class Period {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
