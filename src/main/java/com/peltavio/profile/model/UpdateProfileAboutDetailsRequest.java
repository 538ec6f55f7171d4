/*
 * Carries a user's contact and about details: mobile number with country code, email, date of
 * birth and meeting link, scoped by user, school, user type and academic year. The fields have no
 * accessors and are set only by the constructor.
 */
package com.peltavio.profile.model;

public class UpdateProfileAboutDetailsRequest {
    private long userId;
    private long schoolId;
    private int userTypeId;
    private int academicYearId;
    private String mobileNo;
    private String countryCode;
    private String emailId;
    private String dob;
    private String meetingLink;

    /**
     * countryCode comes before mobileNo in the arguments, the reverse of the field order, and both
     * are Strings, so swapping them still compiles.
     */
    public UpdateProfileAboutDetailsRequest(long userId, long schoolId, int userTypeId,
                                            int academicYearId, String countryCode,
                                            String mobileNo, String emailId, String dob, String meetingLink) {

        this.userId = userId;
        this.schoolId = schoolId;
        this.userTypeId = userTypeId;
        this.academicYearId = academicYearId;
        this.mobileNo = mobileNo;
        this.countryCode = countryCode;
        this.emailId = emailId;
        this.dob = dob;
        this.meetingLink = meetingLink;
    }
}
