package com.peltavio.admissionEnquiry.models.request.wrapper;

/**
 * Body of Enquiry/saveEnquiryFormRequest as the single-element enquiry form sends it
 * (EnterUserDetailsAdapter.getUserEnteredData).
 */
public class SubmitUserDetailsRequest {
}
