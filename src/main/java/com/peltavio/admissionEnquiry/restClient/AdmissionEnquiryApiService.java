/*
 * Retrofit interface declaring the POST endpoints, resolved against the client's base URL, for
 * validating a code, saving an enquiry form and fetching certificates. Each method returns a Call
 * that does nothing until the caller executes or enqueues it, and its body is turned into JSON by
 * the configured converter.
 */
package com.peltavio.admissionEnquiry.restClient;

import com.peltavio.admissionEnquiry.models.request.wrapper.SubmitUserDetailsRequest;
import com.peltavio.admissionEnquiry.models.request.wrapper.UserInputRequest;
import com.peltavio.admissionEnquiry.models.request.wrapper.ValidateCodeRequest;
import com.peltavio.admissionEnquiry.models.response.wrapper.FormSubmittedResponse;
import com.peltavio.admissionEnquiry.models.response.wrapper.ValidateCodeResponse;
import com.peltavio.certificates.models.FetchCertificatesRequest;
import com.peltavio.certificates.models.FetchCertificatesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdmissionEnquiryApiService {

    @POST("Enquiry/validateCode")
    Call<ValidateCodeResponse> validateCode(@Body ValidateCodeRequest validateCodeRequest);

    @POST("Enquiry/saveEnquiryFormRequest")
    Call<FormSubmittedResponse> saveEnquiryFormRequest(@Body UserInputRequest userInputRequest);

    /**
     * Same path as saveEnquiryFormRequest but with a different body type, so the server receives
     * whatever JSON this request class serializes to.
     */
    @POST("Enquiry/saveEnquiryFormRequest")
    Call<FormSubmittedResponse> saveEnquiryFormRequest2(@Body SubmitUserDetailsRequest submitUserDetailsRequest);

    @POST("Certificate/fetchAllCertificatesForUser")
    Call<FetchCertificatesResponse> fetchCertificates(@Body FetchCertificatesRequest fetchCertificatesRequest);

}
