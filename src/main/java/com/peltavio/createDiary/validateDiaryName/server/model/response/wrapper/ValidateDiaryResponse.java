package com.peltavio.createDiary.validateDiaryName.server.model.response.wrapper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.createDiary.validateDiaryName.server.model.response.core.ValidateDiary;

/**
 * The server's answer to the name check: whether it was done, a message, and whether a diary of
 * that name exists.
 */
public class ValidateDiaryResponse {

    @SerializedName("isOk")
    @Expose
    private boolean isOk;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("responseObject")
    @Expose
    private ValidateDiary responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public ValidateDiary getResponseObject() {
        return responseObject;
    }
}
