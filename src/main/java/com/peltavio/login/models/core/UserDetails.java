/*
 * Carries a user's profile as Gson maps it from JSON, with most fields bound to keys through
 * @SerializedName and @Expose. password, referralCodes and rfidState carry no annotations, so when
 * Gson is built to require @Expose they are filled only through their setters. The one getter with
 * logic builds a full profile picture address: a bare file name gets the WebServiceURLS.profilePic
 * prefix, while a value containing cloudinary or institution passes through unchanged. A nested
 * ChildClassSectionDetails holds a class name, a section and a roll number.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltavio.referyourschool.models.ReferralCode;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import java.util.List;

/**
 * *************************************************************************************************
 * Class              : UserDetails
 * Purpose            : Holds the details related to the user
 **************************************************************************************************
 */
public class UserDetails {

    /**
     * Numeric ids are primitives, so a missing key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("school_id")
    private int schoolId;
    @Expose
    @SerializedName("current_academic_year_id")
    private int currentAcademicYearId;
    @Expose
    @SerializedName("name")
    private String profileName;
    @Expose
    @SerializedName("schoolName")
    private String schoolName;
    private String password;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("email")
    private String userEmailId;
    @Expose
    @SerializedName("dob")
    private String userDateOfBirth;
    @Expose
    @SerializedName("designation")
    private String userDesignation;
    /**
     * Bound to the camelCase key academyCode and held as an int, so a missing key gives 0.
     */
    @Expose
    @SerializedName("academyCode")
    private int academyCode;
    /**
     * The key isNotASchool maps to a field of the same name; the getter keeps that name while the
     * setter drops the is, giving setNotASchool.
     */
    @Expose
    @SerializedName("isNotASchool")
    private boolean isNotASchool;
    @Expose
    @SerializedName("profile_photo")
    private String userProfilePicture;
    @Expose
    @SerializedName("id")
    private int userId;
    @Expose
    @SerializedName("user_type_id")
    private int userTypeId;
    @Expose
    @SerializedName("mobile_no")
    private String mobileNumber;
    /**
     * This roll number is a String and is separate from the rollNumber in
     * ChildClassSectionDetails; nothing copies one into the other.
     */
    @Expose
    @SerializedName("class_roll_number")
    private String rollNumber;
    /**
     * Nested object under the key ChildClassSectionDetails; it stays null when the response omits
     * it.
     */
    @Expose
    @SerializedName("ChildClassSectionDetails")
    private ChildClassSectionDetails childClassSectionDetails;
    /**
     * Referral list with no annotation; it is null until setReferralCodes runs.
     */
    private List<ReferralCode> referralCodes;
    /**
     * Read through getRfidState, a get-prefixed accessor on a boolean, and false until set.
     */
    private boolean rfidState;

    public ChildClassSectionDetails getChildClassSectionDetails() {
        return childClassSectionDetails;
    }

    public void setChildClassSectionDetails(ChildClassSectionDetails childClassSectionDetails) {
        this.childClassSectionDetails = childClassSectionDetails;
    }

    public int getUserId() {
        return userId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public int getCurrentAcademicYearId() {
        return currentAcademicYearId;
    }

    public void setCurrentAcademicYearId(int currentAcademicYearId) {
        this.currentAcademicYearId = currentAcademicYearId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmailId() {
        return userEmailId;
    }

    public void setUserEmailId(String userEmailId) {
        this.userEmailId = userEmailId;
    }

    public String getUserDateOfBirth() {
        return userDateOfBirth;
    }

    public void setUserDateOfBirth(String userDateOfBirth) {
        this.userDateOfBirth = userDateOfBirth;
    }

    public String getUserDesignation() {
        return userDesignation;
    }

    public void setUserDesignation(String userDesignation) {
        this.userDesignation = userDesignation;
    }

    public int getAcademyCode() {
        return academyCode;
    }

    public void setAcademyCode(int academyCode) {
        this.academyCode = academyCode;
    }

    public boolean isNotASchool() {
        return isNotASchool;
    }

    public void setNotASchool(boolean notASchool) {
        isNotASchool = notASchool;
    }

    public String getUserProfilePicture() {
        // The empty check comes first, so contains is only called on a non-empty value; otherwise
        // the method returns an empty string instead of a bare prefix.
        if (AppUtils.stringNotEmpty(userProfilePicture)) {
            // Example: a stored "p123.jpg" contains neither marker, so the result is
            // WebServiceURLS.profilePic + "p123.jpg"; a value containing cloudinary is returned
            // unchanged. String.contains compares exact characters, so the match is
            // case-sensitive.
            if (!userProfilePicture.contains("cloudinary") && !userProfilePicture.contains("institution"))
                return WebServiceURLS.profilePic + userProfilePicture;
            else
                return userProfilePicture;
        } else {
            return "";
        }
    }

    /**
     * Stores the value as given; the prefix is added on every read, not here.
     */
    public void setUserProfilePicture(String userProfilePicture) {
        this.userProfilePicture = userProfilePicture;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }

    public List<ReferralCode> getReferralCodes() {
        return referralCodes;
    }

    public void setReferralCodes(List<ReferralCode> referralCodes) {
        this.referralCodes = referralCodes;
    }

    public boolean getRfidState() {
        return rfidState;
    }

    public void setRfidState(boolean rfidState) {
        this.rfidState = rfidState;
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing UserDetails.
     */
    public class ChildClassSectionDetails {
        private String rollNumber;
        /**
         * A Java field cannot be named class, so class_name carries the JSON key class.
         */
        @SerializedName("class")
        @Expose
        private String class_name;

        private String section;

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getRollNumber() {
            return rollNumber;
        }

        public void setRollNumber(String rollNumber) {
            this.rollNumber = rollNumber;
        }
    }
}
