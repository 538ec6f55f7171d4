/*
 * Request body carrying the user and school ids, both set once in the constructor.
 */
package com.peltavio.certificates.models;

public class FetchCertificatesRequest {
    private String userId;
    private String schoolId;

    public FetchCertificatesRequest(String userId, String schoolId) {
        this.userId = userId;
        this.schoolId = schoolId;
    }
}
