package com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceUpload;

import java.io.Serializable;

/**
 * One student's attendance in one period of a class-section subject on a date, status "P", "L"
 * or "A", as it is kept on the device until it is uploaded.
 */
public class UserAttendance implements Serializable {

    private long student_id;
    private long class_section_subject_id;
    private String attendance_date;
    private long period_id;
    private String period_name;
    private String present_status;

    public UserAttendance(long student_id, long class_section_subject_id, String attendance_date, long period_id,
                          String period_name, String present_status) {
        this.student_id = student_id;
        this.class_section_subject_id = class_section_subject_id;
        this.attendance_date = attendance_date;
        this.period_id = period_id;
        this.period_name = period_name;
        this.present_status = present_status;
    }

    public long getStudent_id() {
        return student_id;
    }

    public long getClass_section_subject_id() {
        return class_section_subject_id;
    }

    public String getAttendance_date() {
        return attendance_date;
    }

    public long getPeriod_id() {
        return period_id;
    }

    public String getPeriod_name() {
        return period_name;
    }

    public String getPresent_status() {
        return present_status;
    }
}
