/*
 * Gson wrapper for a create-diary reply. The JSON key "responseObject" fills createDiaryList,
 * which holds a single CreateDiary, and "isOk" fills a Boolean that stays null when the key is
 * absent.
 */
package com.peltavio.createDiary.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.createDiary.model.response.core.CreateDiary;

public class CreateDiaryResponse {

    @SerializedName("responseObject")
    @Expose
    private CreateDiary createDiaryList;
    @SerializedName("isOk")
    @Expose
    private Boolean isOk;

    public CreateDiary getCreateDiaryList() {
        return createDiaryList;
    }

    public void setCreateDiaryList(CreateDiary createDiaryList) {
        this.createDiaryList = createDiaryList;
    }

    public Boolean getOk() {
        return isOk;
    }

    public void setOk(Boolean ok) {
        isOk = ok;
    }

}
