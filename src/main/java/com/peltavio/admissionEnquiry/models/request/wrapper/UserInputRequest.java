package com.peltavio.admissionEnquiry.models.request.wrapper;

import com.peltavio.admissionEnquiry.models.request.core.FormData;

import java.util.List;

/**
 * Body of Enquiry/saveEnquiryFormRequest for a multi-page form: which enquiry, school, form and
 * academic year, and one FormData for each element of the form.
 */
public class UserInputRequest {
    private int enquiryId;
    private int schoolId;
    private String formId;
    private int academicYearId;
    private List<FormData> formDataList;

    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setFormDataList(List<FormData> formDataList) {
        this.formDataList = formDataList;
    }
}
