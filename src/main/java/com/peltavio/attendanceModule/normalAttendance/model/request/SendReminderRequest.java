/*
 * Lists students, each with an attendance percentage and period, under one school ID for a
 * reminder request.
 */
package com.peltavio.attendanceModule.normalAttendance.model.request;

import java.util.List;

public class SendReminderRequest {
    private int schoolId;
    private List<Student> studentDetails;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public List<Student> getStudentDetails() {
        return studentDetails;
    }

    public void setStudentDetails(List<Student> studentDetails) {
        this.studentDetails = studentDetails;
    }

    /**
     * Student has only a constructor, so its values are fixed once it is built and no getter
     * exposes them; a field-based serializer reads them directly.
     */
    public static class Student {
        private int studentId;
        private double attendancePercentage;
        private String attendancePeriod;

        public Student(int studentId, double attendancePercentage, String attendancePeriod) {
            this.studentId = studentId;
            this.attendancePercentage = attendancePercentage;
            this.attendancePeriod = attendancePeriod;
        }
    }

}
