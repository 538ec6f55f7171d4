package com.peltavio.feesModule.models.StudentDueFeeDetails.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One student's state for a fee template. paidStatus arrives from the server (paid at load);
 * remindStatus and clearedStatus are the admin's marks on this screen, and isChangeable is set by
 * the screen (false for a student already paid at load). canPay is false, with the reason in
 * description, when the student's fee can no longer be marked.
 */
public class Student implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("studentRollNo")
    @Expose
    private String studentRollNo;
    @SerializedName("totalAmount")
    @Expose
    private String totalAmount;
    @SerializedName("profilePic")
    @Expose
    private String profilePic;
    @SerializedName("canPay")
    @Expose
    private boolean canPay;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("paidStatus")
    @Expose
    public boolean paidStatus;
    public boolean remindStatus;
    public boolean clearedStatus;
    private boolean isChangeable;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public boolean getCanPay() {
        return canPay;
    }

    public String getDescription() {
        return description;
    }

    public boolean getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(boolean paidStatus) {
        this.paidStatus = paidStatus;
    }

    public boolean getRemindStatus() {
        return remindStatus;
    }

    public void setRemindStatus(boolean remindStatus) {
        this.remindStatus = remindStatus;
    }

    public boolean getClearedStatus() {
        return clearedStatus;
    }

    public void setClearedStatus(boolean clearedStatus) {
        this.clearedStatus = clearedStatus;
    }

    public boolean isChangeable() {
        return isChangeable;
    }

    public void setChangeable(boolean changeable) {
        isChangeable = changeable;
    }
}
