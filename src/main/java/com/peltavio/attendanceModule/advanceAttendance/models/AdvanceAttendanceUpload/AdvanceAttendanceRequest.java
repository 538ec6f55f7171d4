/*
 * Holds an attendance upload: the submitting teacher's id, a user type id and the list of
 * UserAttendance entries. It implements Serializable, so Java serialization succeeds only if the
 * list and every element in it are also serializable.
 */
package com.peltavio.attendanceModule.advanceAttendance.models.AdvanceAttendanceUpload;

import java.io.Serializable;
import java.util.List;

public class AdvanceAttendanceRequest implements Serializable {
    private long teacher_id;
    private int user_type_id;
    /**
     * The field has the same name as its element type UserAttendance, so inside this class the
     * bare name refers to the field.
     */
    private List<UserAttendance> UserAttendance;

    public long getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(long teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getUser_type_id() {
        return user_type_id;
    }

    public void setUser_type_id(int user_type_id) {
        this.user_type_id = user_type_id;
    }

    public List<UserAttendance> getUserAttendance() {
        return UserAttendance;
    }

    public void setUserAttendance(List<UserAttendance> userAttendance) {
        UserAttendance = userAttendance;
    }
}
