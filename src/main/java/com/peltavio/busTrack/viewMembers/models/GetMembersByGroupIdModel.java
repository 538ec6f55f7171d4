package com.peltavio.busTrack.viewMembers.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One member row as returned by the group members call. Gson maps each field by its SerializedName
 * key. Serializable lets a row be passed in an Intent or Bundle.
 */
public class GetMembersByGroupIdModel implements Serializable {
    /**
     * MemberAdapter treats "0" as meaning no trip. Any other value shows the trip-status icon.
     */
    @SerializedName("TripId")
    @Expose
    private String TripId;
    @SerializedName("GroupId")
    @Expose
    private String GroupId;
    /**
     * MemberAdapter compares this with the stored IDS preference to decide whether the remove
     * button shows.
     */
    @SerializedName("PersonId")
    @Expose
    private String PersonId;
    @SerializedName("PersonType")
    @Expose
    private String PersonType;
    @SerializedName("PersonPrefix")
    @Expose
    private String PersonPrefix;
    @SerializedName("FirstName")
    @Expose
    private String FirstName;
    @SerializedName("MiddleName")
    @Expose
    private String MiddleName;
    @SerializedName("LastName")
    @Expose
    private String LastName;
    @SerializedName("Initials")
    @Expose
    private String Initials;
    @SerializedName("DOB")
    @Expose
    private String DOB;
    @SerializedName("Gender")
    @Expose
    private String Gender;
    @SerializedName("InstitutionId")
    @Expose
    private String InstitutionId;
    /**
     * MemberAdapter recognises "Admin", "Driver" and "Parent" for the role badge.
     */
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Mobile")
    @Expose
    private String Mobile;

    /**
     * @return The TripId
     */
    public String getTripId() {
        return TripId;
    }

    /**
     * @param TripId The TripId
     */
    public void setTripId(String TripId) {
        this.TripId = TripId;
    }

    /**
     * @return The GroupId
     */
    public String getGroupId() {
        return GroupId;
    }

    /**
     * @param GroupId The GroupId
     */
    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    /**
     * @return The PersonId
     */
    public String getPersonId() {
        return PersonId;
    }

    /**
     * @param PersonId The PersonId
     */
    public void setPersonId(String PersonId) {
        this.PersonId = PersonId;
    }

    /**
     * @return The PersonType
     */
    public String getPersonType() {
        return PersonType;
    }

    /**
     * @param PersonType The PersonType
     */
    public void setPersonType(String PersonType) {
        this.PersonType = PersonType;
    }

    /**
     * @return The PersonPrefix
     */
    public String getPersonPrefix() {
        return PersonPrefix;
    }

    /**
     * @param PersonPrefix The PersonPrefix
     */
    public void setPersonPrefix(String PersonPrefix) {
        this.PersonPrefix = PersonPrefix;
    }

    /**
     * @return The FirstName
     */
    public String getFirstName() {
        return FirstName;
    }

    /**
     * @param FirstName The FirstName
     */
    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    /**
     * @return The MiddleName
     */
    public String getMiddleName() {
        return MiddleName;
    }

    /**
     * @param MiddleName The MiddleName
     */
    public void setMiddleName(String MiddleName) {
        this.MiddleName = MiddleName;
    }

    /**
     * @return The LastName
     */
    public String getLastName() {
        return LastName;
    }

    /**
     * @param LastName The LastName
     */
    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    /**
     * @return The Initials
     */
    public String getInitials() {
        return Initials;
    }

    /**
     * @param Initials The Initials
     */
    public void setInitials(String Initials) {
        this.Initials = Initials;
    }

    /**
     * @return The DOB
     */
    public String getDOB() {
        return DOB;
    }

    /**
     * @param DOB The DOB
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    /**
     * @return The Gender
     */
    public String getGender() {
        return Gender;
    }

    /**
     * @param Gender The Gender
     */
    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    /**
     * @return The InstitutionId
     */
    public String getInstitutionId() {
        return InstitutionId;
    }

    /**
     * @param InstitutionId The InstitutionId
     */
    public void setInstitutionId(String InstitutionId) {
        this.InstitutionId = InstitutionId;
    }

    /**
     * @return The Type
     */
    public String getType() {
        return Type;
    }

    /**
     * @param Type The Type
     */
    public void setType(String Type) {
        this.Type = Type;
    }

    /**
     * @return The Mobile
     */
    public String getMobile() {
        return Mobile;
    }

    /**
     * @param Mobile The Mobile
     */
    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }


}
