/*
 * Wraps a single DiaryDetails object that Gson reads from the JSON key Group.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Diaries {

    /**
     * The JSON key Group maps to this differently named field.
     */
    @Expose
    @SerializedName("Group")
    private DiaryDetails diaryDetails;

    public DiaryDetails getDiaryDetails() {
        return diaryDetails;
    }

    public void setDiaryDetails(DiaryDetails diaryDetails) {
        this.diaryDetails = diaryDetails;
    }
}
