/*
 * Reply of Certificate/fetchAllCertificatesForUser: the user's certificates, or the server's
 * message when isOk is false.
 */
package com.peltavio.certificates.models;

import java.util.List;

public class FetchCertificatesResponse {
    private boolean isOk;
    private String message;
    private List<Certificate> certificateList;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        return message;
    }

    public List<Certificate> getCertificateList() {
        return certificateList;
    }
}
