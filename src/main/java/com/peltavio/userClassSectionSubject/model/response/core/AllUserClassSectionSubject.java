/*
 * Holds one pairing of a class-section-subject id with a user id, which Gson maps from the JSON
 * keys classSectionSubjectId and userId; either id reads 0 if its key is absent.
 */
package com.peltavio.userClassSectionSubject.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllUserClassSectionSubject{

    @SerializedName("classSectionSubjectId")
    @Expose
    private int classSectionSubjectId;
    @SerializedName("userId")
    @Expose
    private int userId;

    public int getClassSectionSubjectId() {
        return classSectionSubjectId;
    }

    public void setClassSectionSubjectId(int classSectionSubjectId) {
        this.classSectionSubjectId = classSectionSubjectId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
