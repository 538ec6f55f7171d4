/*
 * Holds the display options for a rendered marksheet, which Gson fills from the customization
 * object of a FinalMarkSheet. Most fields are booleans matched by their own field names, since
 * only the disclaimer text carries @SerializedName. A missing key leaves a boolean false and a
 * string null, so every flag is off unless the response turns it on. Implementing Serializable
 * lets an instance travel through Java serialization.
 */
package com.peltavio.marksModule.models.response.intermediate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** this class wraps all the customizations that are required on marksheets */
public class MarksheetCustomizations implements Serializable {
    @SerializedName("textToShow")
    @Expose
    private String customDisclaimer;
    /**
     * Like showShareButton, showPercentage and showRollNo below, this flag has a getter but no
     * setter, so its value comes only from the parsed JSON.
     */
    private boolean showTotalRow;
    private boolean showShareButton;
    private boolean showStatementOfMarks;
    private boolean showAttendanceColumn;
    /**
     * Its getter keeps the negative name doNotShowTotalColumn(), so a caller that wants to know
     * whether the column appears must negate the result.
     */
    private boolean doNotShowTotalColumn;//do not show Total Column
    private boolean showHighestMarksColumn;//if its true then show highest col Score
    /**
     * percentageBold and percentageColor are separate settings, and the color stays null when the
     * response omits it.
     */
    private boolean percentageBold;
    /**
     * Kept as the raw string from the response. No parsing or format check happens here, so a null
     * or malformed value reaches whatever code applies it.
     */
    private String percentageColor;
    private boolean showSchoolAddress;
    private boolean showFathersName;
    private boolean showMothersName;
    private boolean showAdmissionNumber;
    private boolean reduceSizeOfSchoolImage;
    private boolean reduceSizeOfStudentName;
    /**
     * Paired with academicSession below: this flag controls display while the string holds the
     * text. The two are set independently, so the flag can be true while the text is null.
     */
    private boolean showAcademicSession;
    private String academicSession;
    private boolean showWorkingDays;
    private boolean showDaysPresent;
    private boolean flipMarksObtainedColumnTotalMarksColumn;
    private boolean showAssemblyHeader;
    private boolean showPercentage;
    private boolean showRollNo;

    public String getPercentageColor() {
        return percentageColor;
    }

    public void setPercentageColor(String percentageColor) {
        this.percentageColor = percentageColor;
    }

    public boolean isPercentageBold() {
        return percentageBold;
    }

    public void setPercentageBold(boolean percentageBold) {
        this.percentageBold = percentageBold;
    }


    public boolean shouldShowAssemblyHeader() {
        return showAssemblyHeader;
    }

    public void setShowAssemblyHeader(boolean showAssemblyHeader) {
        this.showAssemblyHeader = showAssemblyHeader;
    }

    public String getCustomDisclaimer() {
        return customDisclaimer;
    }

    public boolean isShowRollNo() {

        return showRollNo;
    }

    public boolean shouldShowPercentage() {

        return showPercentage;
    }

    public boolean isShowTotalRow() {
        return showTotalRow;
    }

    public boolean isShowShareButton() {
        return showShareButton;
    }

    /**
     * The getters follow no single prefix: is, should and bare show names are all used, so search
     * by field name when locating the accessor for an option.
     */
    public boolean showStatementOfMarks() {
        return showStatementOfMarks;
    }

    public void setShowStatementOfMarks(boolean showStatementOfMarks) {
        this.showStatementOfMarks = showStatementOfMarks;
    }

    public boolean showAttendanceColumn() {
        return showAttendanceColumn;
    }

    public void setShowAttendanceColumn(boolean showAttendanceColumn) {
        this.showAttendanceColumn = showAttendanceColumn;
    }

    public boolean doNotShowTotalColumn() {
        return doNotShowTotalColumn;
    }

    public void setDoNotShowTotalColumn(boolean doNotShowTotalColumn) {
        this.doNotShowTotalColumn = doNotShowTotalColumn;
    }

    public boolean showHighestMarksColumn() {
        return showHighestMarksColumn;
    }

    public void setshowHighestMarksColumn(boolean showHighestMarksColumn) {
        this.showHighestMarksColumn = showHighestMarksColumn;
    }

    public boolean shouldShowSchoolAddress() {
        return showSchoolAddress;
    }

    public void setShowSchoolAddress(boolean showSchoolAddress) {
        this.showSchoolAddress = showSchoolAddress;
    }

    public boolean shouldShowFathersName() {
        return showFathersName;
    }

    public void setShowFathersName(boolean showFathersName) {
        this.showFathersName = showFathersName;
    }

    public boolean shouldShowMothersName() {
        return showMothersName;
    }

    public void setShowMothersName(boolean showMothersName) {
        this.showMothersName = showMothersName;
    }

    public boolean shouldShowAdmissionNumber() {
        return showAdmissionNumber;
    }

    public void setShowAdmissionNumber(boolean showAdmissionNumber) {
        this.showAdmissionNumber = showAdmissionNumber;
    }

    public boolean shouldReduceSizeOfSchoolImage() {
        return reduceSizeOfSchoolImage;
    }

    public void setReduceSizeOfSchoolImage(boolean reduceSizeOfSchoolImage) {
        this.reduceSizeOfSchoolImage = reduceSizeOfSchoolImage;
    }

    public boolean shouldReduceSizeOfStudentName() {
        return reduceSizeOfStudentName;
    }

    public void setReduceSizeOfStudentName(boolean reduceSizeOfStudentName) {
        this.reduceSizeOfStudentName = reduceSizeOfStudentName;
    }

    public boolean shouldShowAcademicSession() {
        return showAcademicSession;
    }

    public void setShowAcademicSession(boolean showAcademicSession) {
        this.showAcademicSession = showAcademicSession;
    }

    public String getAcademicSession() {
        return academicSession;
    }

    public void setAcademicSession(String academicSession) {
        this.academicSession = academicSession;
    }

    public boolean shouldShowWorkingDays() {
        return showWorkingDays;
    }

    public void setShowWorkingDays(boolean showWorkingDays) {
        this.showWorkingDays = showWorkingDays;
    }

    public boolean shouldShowDaysPresent() {
        return showDaysPresent;
    }

    public void setShowDaysPresent(boolean showDaysPresent) {
        this.showDaysPresent = showDaysPresent;
    }

    public boolean shouldFlipMarksObtainedColumnTotalMarksColumn() {
        return flipMarksObtainedColumnTotalMarksColumn;
    }

    public void setFlipMarksObtainedColumnTotalMarksColumn(boolean flipMarksObtainedColumnTotalMarksColumn) {
        this.flipMarksObtainedColumnTotalMarksColumn = flipMarksObtainedColumnTotalMarksColumn;
    }
}
