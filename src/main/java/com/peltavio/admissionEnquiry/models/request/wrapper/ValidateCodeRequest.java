package com.peltavio.admissionEnquiry.models.request.wrapper;

/**
 * Body of Enquiry/validateCode: the admission code and mobile number that the user entered, and
 * the device they came from.
 */
public class ValidateCodeRequest {
    private String code;
    private String device;
    private String mobile;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
