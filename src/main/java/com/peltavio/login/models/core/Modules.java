/*
 * Holds the per-account feature switches sent with the login reply, one boolean per module. The
 * first block of fields is bound by Gson through @Expose and @SerializedName with snake_case keys,
 * several of which differ from the Java names. The later fields carry no annotations, so their
 * JSON key is the field name itself; if the Gson instance only honours @Expose, those fields are
 * never filled and stay false. Every flag is a primitive boolean, so an absent key reads as false,
 * not null. Getters use three naming styles (hasX, isHasX and has_x), so look up the exact name
 * before calling.
 */
package com.peltavio.login.models.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Modules {

    /**
     * Key has_syllabus fills hasSyllabusModule; this flag has a getter but no setter.
     */
    @Expose
    @SerializedName("has_syllabus")
    private boolean hasSyllabusModule;

    @Expose
    @SerializedName("has_upload_combined_grade")
    private boolean hasUploadCombinedGrade;

    @Expose
    @SerializedName("has_upload_basic_grade")
    private boolean hasUploadBasicGrade;

    @Expose
    @SerializedName("has_advance_attendance")
    private boolean hasAdvanceAttendanceModule;

    @Expose
    @SerializedName("has_normal_attendance")
    private boolean hasNormalAttendanceModule;

    @Expose
    @SerializedName("has_marks")
    private boolean hasMarksModule;

    @Expose
    @SerializedName("has_bus_track")
    private boolean hasBusTrackModule;

    /**
     * Key has_fees fills hasPayFeeModule, read through isHasPayFeeModule.
     */
    @Expose
    @SerializedName("has_fees")
    private boolean hasPayFeeModule;

    @Expose
    @SerializedName("has_birthday")
    private boolean hasBirthdayModule;

    @Expose
    @SerializedName("has_assignment")
    private boolean hasAssignmentModule;

    @Expose
    @SerializedName("has_placement")
    private boolean hasPlacementModule;

    @Expose
    @SerializedName("has_feed_approval")
    private boolean hasFeedApproval;

    @Expose
    @SerializedName("has_message_approval")
    private boolean hasMessageApproval;

    /**
     * Key has_festivals fills hasCelebrationsModule.
     */
    @Expose
    @SerializedName("has_festivals")
    private boolean hasCelebrationsModule;

    /**
     * Key has_scholar_files fills a flag that has a getter but no setter.
     */
    @Expose
    @SerializedName("has_scholar_files")
    private boolean hasScholarFiles;

    @Expose
    @SerializedName("has_library")
    private boolean hasLibrary;

    @Expose
    @SerializedName("has_timetable")
    private boolean hasTimeTable;

    @Expose
    @SerializedName("has_RFID")
    private boolean hasRFID;

    @Expose
    @SerializedName("has_leave")
    private boolean hasLeave;

    /**
     * Key has_payment_link fills a field named has_online_payment, so the JSON name and the Java
     * name differ.
     */
    @Expose
    @SerializedName("has_payment_link")
    private boolean has_online_payment;

    /**
     * The getter is declared above its field; this and the next two tab flags have getters but no
     * setters, so only reflection or deserialization can set them.
     */
    public boolean has_competitions_tab() {
        return has_competitions_tab;
    }

    private boolean has_competitions_tab;

    public boolean has_vawme_tab() {
        return has_vawme_tab;
    }

    private boolean has_vawme_tab;

    public boolean has_teachingAssistant_tab() {
        return has_teachingAssistant_tab;
    }

    /**
     * Distinct from has_teachingAssistant further down; the two flags are stored and read
     * separately.
     */
    private boolean has_teachingAssistant_tab;

    public boolean has_online_payment() {
        return has_online_payment;
    }

    public void setHas_online_payment(boolean has_online_payment) {
        this.has_online_payment = has_online_payment;
    }

    public boolean isHas_teacherManagement() {
        return has_teacherManagement;
    }

    public void setHas_teacherManagement(boolean has_teacherManagement) {
        this.has_teacherManagement = has_teacherManagement;
    }

    /**
     * Like the following unannotated flags, its key must equal the field name, and it is read
     * through an isHas_ style getter.
     */
    private boolean has_teacherManagement;

    public boolean isHas_admissions() {
        return has_admissions;
    }

    public void setHas_admissions(boolean has_admissions) {
        this.has_admissions = has_admissions;
    }

    private boolean has_admissions;

    public boolean isHas_elm() {
        return has_elm;
    }

    public void setHas_elm(boolean has_elm) {
        this.has_elm = has_elm;
    }

    private boolean has_elm;

    public boolean isHas_expense() {
        return has_expense;
    }

    public void setHas_expense(boolean has_expense) {
        this.has_expense = has_expense;
    }

    private boolean has_expense;

    public boolean isHas_examination() {
        return has_examination;
    }

    public void setHas_examination(boolean has_examination) {
        this.has_examination = has_examination;
    }

    private boolean has_examination;

    public boolean isHas_certificates() {
        return has_certificates;
    }

    public void setHas_certificates(boolean has_certificates) {
        this.has_certificates = has_certificates;
    }

    private boolean has_certificates;

    public boolean isHas_profiling() {
        return has_profiling;
    }

    public void setHas_profiling(boolean has_profiling) {
        this.has_profiling = has_profiling;
    }

    private boolean has_profiling;

    public boolean isHas_group_attendance() {
        return has_group_attendance;
    }

    public void setHas_group_attendance(boolean has_group_attendance) {
        this.has_group_attendance = has_group_attendance;
    }

    private boolean has_group_attendance;

    public boolean isHas_teachingAssistant() {
        return has_teachingAssistant;
    }

    public void setHas_teachingAssistant(boolean has_teachingAssistant) {
        this.has_teachingAssistant = has_teachingAssistant;
    }

    /**
     * A separate flag from has_teachingAssistant_tab, with its own getter and setter.
     */
    private boolean has_teachingAssistant;

    public boolean isHasNormalAttendanceModule() {
        return hasNormalAttendanceModule;
    }

    public void setHasNormalAttendanceModule(boolean hasNormalAttendanceModule) {
        this.hasNormalAttendanceModule = hasNormalAttendanceModule;
    }

    public boolean isHasFeedApproval() {
        return hasFeedApproval;
    }

    public void setHasFeedApproval(boolean hasFeedApproval) {
        this.hasFeedApproval = hasFeedApproval;
    }

    public boolean isHasMessageApproval() {
        return hasMessageApproval;
    }

    public void setHasMessageApproval(boolean hasMessageApproval) {
        this.hasMessageApproval = hasMessageApproval;
    }

    public boolean isHasLibrary() {
        return hasLibrary;
    }

    public void setHasLibrary(boolean hasLibrary) {
        this.hasLibrary = hasLibrary;
    }

    public boolean isHasBusTrackModule() {
        return hasBusTrackModule;
    }

    public void setHasBusTrackModule(boolean hasBusTrackModule) {
        this.hasBusTrackModule = hasBusTrackModule;
    }

    public boolean hasCelebrationsModule() {
        return hasCelebrationsModule;
    }

    public void setHasCelebrationsModule(boolean hasCelebrationsModule) {
        this.hasCelebrationsModule = hasCelebrationsModule;
    }

    /**
     * No matching setter exists, so code cannot change this flag after parsing except by
     * reflection.
     */
    public boolean hasScholarFiles() {
        return hasScholarFiles;
    }

    public boolean isHasPayFeeModule() {
        return hasPayFeeModule;
    }

    /**
     * Returns the flag filled from has_syllabus; there is no setter for it.
     */
    public boolean hasSyllabusModule() {
        return hasSyllabusModule;
    }

    /**
     * The parameter name differs from the field, but it sets hasPayFeeModule.
     */
    public void setHasPayFeeModule(boolean hasFeesModule) {
        this.hasPayFeeModule = hasFeesModule;
    }

    public boolean isHasMarksModule() {
        return hasMarksModule;
    }

    public void setHasMarksModule(boolean hasMarksModule) {
        this.hasMarksModule = hasMarksModule;
    }

    public boolean isHasAssignmentModule() {
        return hasAssignmentModule;
    }

    public void setHasAssignmentModule(boolean hasAssignmentModule) {
        this.hasAssignmentModule = hasAssignmentModule;
    }

    public boolean isHasPlacementModule() {
        return hasPlacementModule;
    }

    public void setHasPlacementModule(boolean hasPlacementModule) {
        this.hasPlacementModule = hasPlacementModule;
    }

    public boolean isHasAdvanceAttendanceModule() {
        return hasAdvanceAttendanceModule;
    }

    public void setHasAdvanceAttendanceModule(boolean hasAdvanceAttendanceModule) {
        this.hasAdvanceAttendanceModule = hasAdvanceAttendanceModule;
    }

    public boolean hasTimeTable() {
        return hasTimeTable;
    }

    /**
     * Named setTimeTable rather than setHasTimeTable; it writes hasTimeTable.
     */
    public void setTimeTable(boolean timeTable) {
        hasTimeTable = timeTable;
    }

    public boolean hasRFID() {
        return hasRFID;
    }

    /**
     * Named setRFID; it writes the hasRFID flag.
     */
    public void setRFID(boolean RFID) {
        hasRFID = RFID;
    }

    public boolean hasLeave() {
        return hasLeave;
    }

    public void setHasLeave(boolean hasLeave) {
        this.hasLeave = hasLeave;
    }

    public boolean hasBirthdayModule() {
        return hasBirthdayModule;
    }

    public void setHasBirthdayModule(boolean hasBirthdayModule) {
        this.hasBirthdayModule = hasBirthdayModule;
    }

    public boolean isHasUploadCombinedGrade() {
        return hasUploadCombinedGrade;
    }

    public void setHasUploadCombinedGrade(boolean hasUploadCombinedGrade) {
        this.hasUploadCombinedGrade = hasUploadCombinedGrade;
    }

    public boolean isHasUploadBasicGrade() {
        return hasUploadBasicGrade;
    }

    public void setHasUploadBasicGrade(boolean hasUploadBasicGrade) {
        this.hasUploadBasicGrade = hasUploadBasicGrade;
    }

}
