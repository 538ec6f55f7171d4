/*
 * Reply payload for the name check: Gson fills diaryExists from the JSON key of the same name, and
 * it stays false when that key is absent.
 */
package com.peltavio.createDiary.validateDiaryName.server.model.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateDiary {

    @SerializedName("diaryExists")
    @Expose
    private boolean diaryExists;

    public boolean isDiaryExists() {
        return diaryExists;
    }

    public void setDiaryExists(boolean diaryExists) {
        this.diaryExists = diaryExists;
    }
}
