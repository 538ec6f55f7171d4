/*
 * Holds one user's profile as plain mutable fields: identity and login credentials, user type,
 * linked parent and student, contact details, picture, class and section, diary list, designation,
 * date of birth and roll number. Most accessors return the field unchanged, but two apply defaults
 * on read. The date-of-birth accessors are named getDateOfBirth and setDateOfBirth and work on the
 * dob field.
 */
package com.peltavio.profile.model;

import com.peltavio.login.models.core.DiaryDetails;
import com.peltavio.utils.AppUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Because it is Serializable, a Profile can go through Java serialization, but then every field
 * value, including the DiaryDetails elements of diaryList, must be serializable too, or writing
 * fails at runtime.
 */
public class Profile implements Serializable {

    private long userId;
    private String name;
    private String userName;
    private String password;
    private int userTypeId;
    private String parentName;
    private long parentId;
    private String studentName;
    private long studentId;
    private String emailAddress;
    private String mobileNumber;
    private String profilePicture;
    private String classSectionName;
    private List<DiaryDetails> diaryList;
    private String designation;
    private String className;
    private String dob;
    private String rollNumber;

    /**
     * Leaves every reference field null and every numeric field zero, for callers that fill the
     * object through setters.
     */
    public Profile() {

    }

    /**
     * Takes all eighteen values positionally in field declaration order. Several neighbours are
     * Strings or longs of the same type, so swapped arguments still compile.
     */
    public Profile(long userId, String name, String userName, String password, int userTypeId, String parentName, long parentId, String studentName, long studentId, String emailAddress, String mobileNumber, String profilePicture, String classSectionName, List<DiaryDetails> diaryList, String designation, String className, String dob, String rollNumber) {
        this.userId = userId;
        this.name = name;
        this.userName = userName;
        this.password = password;
        this.userTypeId = userTypeId;
        this.parentName = parentName;
        this.parentId = parentId;
        this.studentName = studentName;
        this.studentId = studentId;
        this.emailAddress = emailAddress;
        this.mobileNumber = mobileNumber;
        this.profilePicture = profilePicture;
        this.classSectionName = classSectionName;
        this.diaryList = diaryList;
        this.designation = designation;
        this.parentName = parentName;
        this.className = className;
        this.dob = dob;
        this.rollNumber = rollNumber;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public String getParentName() {
        return parentName;
    }

    public long getParentId() {
        return parentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Returns the stored value only when AppUtils.stringNotEmpty accepts it, otherwise an empty
     * string. The field itself is left as is.
     */
    public String getProfilePicture() {
        return AppUtils.stringNotEmpty(profilePicture) ? profilePicture : "";
    }

    public String getClassSectionName() {
        return classSectionName;
    }

    public List<DiaryDetails> getDiaryList() {
        return diaryList;
    }

    /**
     * A null designation is replaced with "NA" and stored, so after the first read the field holds
     * "NA" and this getter never yields null. An empty string is kept as is.
     */
    public String getDesignation() {
        if (designation == null) {
            designation = "NA";
        }
        return designation;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setClassSectionName(String classSectionName) {
        this.classSectionName = classSectionName;
    }

    public void setDiaryList(List<DiaryDetails> diaryList) {
        this.diaryList = diaryList;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Exposes the dob field under the longer date-of-birth name.
     */
    public String getDateOfBirth() {
        return dob;
    }

    public void setDateOfBirth(String dob) {
        this.dob = dob;
    }

    public String getRollNumber() {
        return rollNumber;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }
}
