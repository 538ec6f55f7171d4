/*
 * Carries a profile-picture change: the publicId and profilePicRemoved values, plus user, user
 * type, school and academic year as Strings. The two public loggedIn fields are outside the
 * constructor and stay 0 unless assigned directly.
 */
package com.peltavio.profile.model;

public class UpdateProfilePicRequest {

    private String userId;
    private String userTypeId;
    private String schoolId;
    private String academicYearId;
    private String publicId;
    private String profilePicRemoved;
    public long loggedInUserId;
    public int loggedInUserTypeId;

    public UpdateProfilePicRequest(String userId, String userTypeId,
                                   String schoolId, String academicYearId,
                                   String publicId, String profilePicRemoved) {
        this.userId = userId;
        this.userTypeId = userTypeId;
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.publicId = publicId;
        this.profilePicRemoved = profilePicRemoved;
    }
}
