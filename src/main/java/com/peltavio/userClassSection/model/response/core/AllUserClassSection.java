/*
 * Holds one pairing of a class-section id with a user id, which Gson maps from the JSON keys
 * classSectionId and userId; either id reads 0 if its key is absent.
 */
package com.peltavio.userClassSection.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllUserClassSection {

    @SerializedName("classSectionId")
    @Expose
    private int classSectionId;
    @SerializedName("userId")
    @Expose
    private int userId;

    public int getClassSectionId() {
        return classSectionId;
    }

    public void setClassSectionId(int classSectionId) {
        this.classSectionId = classSectionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
