/*
 * A plain data holder for one logged user action: who acted, where, what, when, and the app,
 * device model and Android versions, plus an upload flag. Gson maps each field to a capitalized
 * JSON key through @SerializedName. @Expose marks every field for inclusion when Gson is set to
 * require that annotation. The full constructor fills everything in one call, while the empty one
 * relies on setters afterwards.
 */
package com.peltavio.databaseHelper.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLog {


    /**
     * Six of the parameters are Strings in a fixed order, so swapping two of them still compiles
     * but stores values under the wrong JSON keys.
     */
    public UserLog(int userId, String actionPlace, String action, String timeSpam, String appVersion, String phoneModelName,
                   String androidVersion,int isUploaded)
    {
        this.userId = userId;
        this.actionPlace = actionPlace;
        this.action = action;
        this.timeSpam = timeSpam;
        this.appVersion = appVersion;
        this.phoneModelName = phoneModelName;
        this.androidVersion = androidVersion;
        this.isUploaded = isUploaded;

    }

    /**
     * Leaves userId and isUploaded at 0 and every String null until the setters run.
     */
    public UserLog()
    {

    }

    @Expose
    @SerializedName("UserId")
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getActionPlace() {
        return actionPlace;
    }

    public void setActionPlace(String actionPlace) {
        this.actionPlace = actionPlace;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPhoneModelName() {
        return phoneModelName;
    }

    public void setPhoneModelName(String phoneModelName) {
        this.phoneModelName = phoneModelName;
    }

    public String getTimeSpam() {
        return timeSpam;
    }

    public void setTimeSpam(String timeSpam) {
        this.timeSpam = timeSpam;
    }


    @Expose
    @SerializedName("ActionPlace")
    private String actionPlace;


    @Expose
    @SerializedName("Action")
    private String action;

    /**
     * The JSON key is "TimeStamp" while the field and its accessors use timeSpam. Renaming the
     * Java field keeps the serialized key as long as the annotation stays.
     */
    @Expose
    @SerializedName("TimeStamp")
    private String timeSpam;

    @Expose
    @SerializedName("AppVersion")
    private String appVersion;

    @Expose
    @SerializedName("DeviceModel")
    private String phoneModelName;

    @Expose
    @SerializedName("AndroidVersion")
    private String androidVersion;

    /**
     * Held as an int rather than a boolean, so it serializes as a number. It is 0 after the
     * no-argument constructor.
     */
    @Expose
    @SerializedName("IsUploaded")
    private int isUploaded;


    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

}
