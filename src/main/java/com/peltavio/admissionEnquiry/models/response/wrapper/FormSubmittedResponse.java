package com.peltavio.admissionEnquiry.models.response.wrapper;

/**
 * Reply of Enquiry/saveEnquiryFormRequest: the login made for the enquiry (the password in
 * Base64) and where the app goes after it.
 */
public class FormSubmittedResponse {
    private boolean isOk;
    private CreatedLogin responseObject;

    public boolean isOk() {
        return isOk;
    }

    public CreatedLogin getResponseObject() {
        return responseObject;
    }

    public static class CreatedLogin {
        private String userName;
        private String password;
        private String redirectTo;

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }

        public String getRedirectTo() {
            return redirectTo;
        }
    }
}
