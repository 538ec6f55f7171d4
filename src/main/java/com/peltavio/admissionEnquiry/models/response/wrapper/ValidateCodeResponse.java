package com.peltavio.admissionEnquiry.models.response.wrapper;

import com.peltavio.admissionEnquiry.models.response.core.DynamicFormDetail;

/**
 * Reply of Enquiry/validateCode: the enquiry and the school's forms when the code is valid.
 */
public class ValidateCodeResponse {
    private boolean isOk;
    private String message;
    private DynamicFormDetail responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public DynamicFormDetail getResponseObject() {
        return responseObject;
    }
}
