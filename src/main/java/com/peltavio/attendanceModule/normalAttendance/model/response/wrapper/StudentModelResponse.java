/*
 * Gson maps the reply's "isOk", "message" and "responseObject" keys onto these fields by their
 * annotations. isOk is a Boolean, so getOk() returns null when the key is missing, and unboxing
 * that null in a condition throws NullPointerException.
 */
package com.peltavio.attendanceModule.normalAttendance.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.StudentModel;

import java.util.List;

/**
 * The students of a class-section with the day's attendance, under "responseObject".
 */
public class StudentModelResponse {

    @SerializedName("isOk")
    @Expose
    private Boolean isOk;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responseObject")
    @Expose
    private List<StudentModel> studentModelList;

    public Boolean getOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<StudentModel> getStudentModelList() {
        return studentModelList;
    }
}
