/*
 * Response envelope mapped from JSON. It holds a success flag, a message, and the list under the
 * key responseObject, with getters and setters over the same public fields.
 */
package com.peltavio.attendanceModule.advanceAttendance.ClassSection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassSectionViewResponse {

    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation;
     * otherwise every field is mapped either way.
     */
    @Expose
    @SerializedName("isOk")
    public boolean isOk;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * The JSON key responseObject maps to this field. A reply without that key leaves the list
     * null rather than empty.
     */
    @Expose
    @SerializedName("responseObject")
    public ArrayList<ClassSectionInnerResponse> classSectionInnerResponseArrayList;

    public ClassSectionViewResponse(boolean isOk, String message, ArrayList<ClassSectionInnerResponse> classSectionInnerResponseArrayList) {
        this.isOk = isOk;
        this.message = message;
        this.classSectionInnerResponseArrayList = classSectionInnerResponseArrayList;
    }

    public boolean isOk() {
        return isOk;
    }

    /**
     * Writes the same public field that isOk() reads, so the JSON flag can be changed after
     * parsing.
     */
    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ClassSectionInnerResponse> getClassSectionInnerResponseArrayList() {
        return classSectionInnerResponseArrayList;
    }

    public void setClassSectionInnerResponseArrayList(ArrayList<ClassSectionInnerResponse> classSectionInnerResponseArrayList) {
        this.classSectionInnerResponseArrayList = classSectionInnerResponseArrayList;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
