/*
 * One certificate issued to a student: its name, the date of issue and where the document lies.
 */
package com.peltavio.certificates.models;

public class Certificate {
    private String certificateName;
    private String issueDate;
    private String certificateUrl;

    public String getCertificateName() {
        return certificateName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }
}
