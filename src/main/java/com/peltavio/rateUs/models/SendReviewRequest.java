/*
 * Holds the fields of one review submission; the rating screen fills every field through these
 * setters and passes the object to the submitReview API call.
 */
package com.peltavio.rateUs.models;

public class SendReviewRequest {

    private String schoolId;
    private String academicYearId;
    /**
     * Review category id; the rating screen always sets it to 1.
     */
    private int reviewMasterTypeId;
    private String userId;
    /**
     * A float, so fractional ratings from the RatingBar pass through unchanged.
     */
    private float stars;
    private String comments;
    private String deviceId;
    private String deviceType;
    /**
     * Client version string set by the caller.
     */
    private String appVersion;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setReviewMasterTypeId(int reviewMasterTypeId) {
        this.reviewMasterTypeId = reviewMasterTypeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
