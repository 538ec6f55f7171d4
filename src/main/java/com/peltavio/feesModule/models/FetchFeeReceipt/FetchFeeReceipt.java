/*
 * Mutable holder that pairs a receipt URL and a success flag with the school id, academic year id
 * and admission number the receipt belongs to.
 */
package com.peltavio.feesModule.models.FetchFeeReceipt;

public class FetchFeeReceipt {
	/**
	 * Starts with a fixed default address, so a new instance reports that URL until setUrl
	 * replaces it.
	 */
	private String url ="https://files.example/documents/fee-receipts/receipt.pdf";
	/**
	 * Primitive fields default to false and 0, so an unset instance looks the same as one
	 * explicitly set to false or zero.
	 */
	private boolean isOk;
    private long schoolId;
    private long academicYearId;
    private String admissionNumber;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isOk() {
		return isOk;
	}
	public void setOk(boolean isOk) {
		this.isOk = isOk;
	}
    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public long getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(long academicYearId) {
        this.academicYearId = academicYearId;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }
}
