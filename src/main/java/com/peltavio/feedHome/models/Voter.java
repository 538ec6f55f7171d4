/*
 * One person in a response list, such as an attempted or due user, with identity, roll, class and
 * section, photo, chosen option, comment, uploaded files and quiz scores. Gson @SerializedName
 * mappings let the same fields be filled from differently named JSON keys. Several getters turn a
 * null field into an empty value and store it, and two getters compute their results instead of
 * returning a field.
 */
package com.peltavio.feedHome.models;

import com.google.gson.annotations.SerializedName;
import com.peltavio.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Voter implements Serializable {

    /**
     * When several of id, userId and studentId appear in one JSON object, Gson keeps the last one
     * read, so key order in the payload decides the value.
     */
    @SerializedName(value = "id", alternate = {"userId", "studentId"})
    private String id;
    private String feedOption;
    private String feedOptionId;
    @SerializedName(value = "name", alternate = {"studentName"})
    private String name;
    private String comment;
    private String profileName;
    @SerializedName(value = "userTypeId", alternate = {"studentUserType"})
    private String userTypeId;
    @SerializedName(value = "roll", alternate = {"studentClassRollNo", "rollNo"})
    private String rollNumber;
    /**
     * Empty defaults keep getClassSectionDetails from producing the text "null" when the payload
     * lacks class or section keys.
     */
    private String studentClass = "";
    private String studentSection = "";
    private String number;
    private boolean isVoterSelected;
    @SerializedName(value = "profilePhoto", alternate = {"studentProfilePhoto"})
    private String profilePhoto;

    private String submittedBy;
    @SerializedName(value = "file", alternate = {"userUploadedFiles"})
    private List<FilesList> file;

    private String classSectionDetails;

    private String totalScore;

    /**
     * When the payload lacks them these stay 0, so a zero may mean no data rather than a real zero
     * count.
     */
    private int totalQuestions;
    private int totalCorrectAnswers;

    private long parentId;
    private boolean isSubmissionLate;

    private boolean shouldShowDeletedFiles;

    public long getParentId() {
        return parentId;
    }

    public int getTotalCorrectAnswers(){
        return totalCorrectAnswers;
    }

    public int getTotalQuestions(){
        return totalQuestions;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so the result is non-null and
     * items a caller adds stay in this Voter.
     */
    public List<FilesList> getFiles() {
        if (file == null) file = new ArrayList<>();
        return file;
    }

    /**
     * Same stored fallback as getFiles, with an empty string in place of null.
     */
    public String getComment() {
        if (comment == null) comment = "";
        return comment;
    }

    public String getRollNumber() {
        if (rollNumber == null) rollNumber = "";
        return rollNumber;
    }

    /**
     * Stores an empty string for a missing id; after setUserId(null) the next call stores it
     * again.
     */
    public String getUserId() {
        if (id == null)
            id = "";
        return id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Any case-insensitive match of "student", such as "Student", gives "5" without changing the
     * field; other values, such as "3", are returned unchanged.
     */
    public String getUserTypeId() {
        if (AppUtils.stringNotEmpty(userTypeId) && userTypeId.equalsIgnoreCase("student")) {
            return "5";
        }
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getFeedOptionId() {
        return feedOptionId;
    }

    public void setFeedOptionId(String feedOptionId) {
        this.feedOptionId = feedOptionId;
    }

    public String getFeedOption() {
        return feedOption;
    }

    public void setFeedOption(String feedOption) {
        this.feedOption = feedOption;
    }

    /**
     * Uses classSectionDetails when AppUtils.stringNotEmpty accepts it; otherwise joins class and
     * section with no separator, so "10" and "A" give "10A".
     */
    public String getClassSectionDetails() {
        if (!AppUtils.stringNotEmpty(classSectionDetails)) {
            return studentClass + studentSection;
        }
        return classSectionDetails;
    }

    public void setClassSectionDetails(String classSectionDetails) {
        this.classSectionDetails = classSectionDetails;
    }

    // The value is not stored; shouldShowDeletedFiles() keeps its deserialized value.
    public void setShowDeletedFiles(boolean shouldShow){
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isVoterSelected() {
        return isVoterSelected;
    }

    public void setVoterSelected(boolean voterSelected) {
        isVoterSelected = voterSelected;
    }

    public boolean isSubmissionLate() {
        return isSubmissionLate;
    }

    public void setSubmissionLate(boolean submissionLate) {
        isSubmissionLate = submissionLate;
    }

    public boolean shouldShowDeletedFiles() {
        return shouldShowDeletedFiles;
    }
}
