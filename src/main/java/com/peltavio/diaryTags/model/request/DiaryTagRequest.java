/*
 * Request body that carries a school id, which Gson serializes under the key school_id.
 */
package com.peltavio.diaryTags.model.request;

import com.google.gson.annotations.SerializedName;

public class DiaryTagRequest {

    @SerializedName("school_id")
    private String schoolId;


    public DiaryTagRequest(String schoolId){
        this.schoolId = schoolId;
    }

}
