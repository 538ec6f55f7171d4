/*
 * Carries a new user name and password for an account update, keyed by user, school, user type and
 * academic year, with every value held as a String rather than a number. Values are set only
 * through the constructor.
 */
package com.peltavio.profile.model;

public class UpdateProfileAccountDetailsRequest {
    private String userId;
    private String schoolId;
    private String userTypeId;
    private String academicYearId;
    private String userName;
    private String password;

    public UpdateProfileAccountDetailsRequest(String userId, String schoolId, String userTypeId,
                                              String academicYearId, String userName, String password) {

        this.userId = userId;
        this.schoolId = schoolId;
        this.userTypeId = userTypeId;
        this.academicYearId = academicYearId;
        this.userName = userName;
        this.password = password;
    }
}
