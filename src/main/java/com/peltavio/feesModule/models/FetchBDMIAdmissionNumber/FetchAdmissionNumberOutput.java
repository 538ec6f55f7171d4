/*
 * Plain holder for a single admission number string; it has no Gson annotations and is accessed
 * only through its getter and setter.
 */
package com.peltavio.feesModule.models.FetchBDMIAdmissionNumber;

public class FetchAdmissionNumberOutput {

	private String admissionNumber;

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }
}
