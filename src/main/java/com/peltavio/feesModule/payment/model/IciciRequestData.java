/*
 * Serializable bean that carries one fee payment's details through getters and setters. It holds
 * the school, template, month and student ids as longs, the amount and late fine as doubles, and
 * the due date and mode as strings. It also holds student, parent, class and section details, an
 * AES key string and a merchant id string. No field is validated or given a default, so unset
 * numbers read as zero and unset strings as null.
 */
package com.peltavio.feesModule.payment.model;

import java.io.Serializable;

public class IciciRequestData implements Serializable {
    /**
     * An explicit serialVersionUID stops Java from deriving one from the class shape, so adding
     * fields later does not by itself break reading objects written before.
     */
    private static final long serialVersionUID = 1L;

    private long schoolId;
    private long templateId;
    private long monthId;
    private long studentId;
    /**
     * Stored as binary doubles, so values such as 0.1 are not exact; any rounding to currency must
     * happen wherever the amount is formatted or sent.
     */
    private double amount;
    private double lateFine;
    private String dueDate;
    private String mode;
    private String adm;
    private String schoolName;
    private String stName;
    private String parentEmail;
    private String ptMob;
    private String ptName;
    private String className;
    private String sectionName;
    /**
     * Kept as a plain string field, so it is serialized along with every other field of this
     * object.
     */
    private String aesEncryptionkey;
    private String icicMerchnatId;

    /**
     * Returns the merchant id string exactly as set.
     */
    public String getIcicMerchnatId() {
        return icicMerchnatId;
    }

    public void setIcicMerchnatId(String icicMerchnatId) {
        this.icicMerchnatId = icicMerchnatId;
    }

    public String getAesEncryptionkey() {
        return aesEncryptionkey;
    }

    /**
     * Stores the key string as given, with no checks.
     */
    public void setAesEncryptionkey(String aesEncryptionkey) {
        this.aesEncryptionkey = aesEncryptionkey;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public long getMonthId() {
        return monthId;
    }

    public void setMonthId(long monthId) {
        this.monthId = monthId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getLateFine() {
        return lateFine;
    }

    public void setLateFine(double lateFine) {
        this.lateFine = lateFine;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStName() {
        return stName;
    }

    public void setStName(String stName) {
        this.stName = stName;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getPtMob() {
        return ptMob;
    }

    public void setPtMob(String ptMob) {
        this.ptMob = ptMob;
    }

    public String getParentEmail() {
        return parentEmail;
    }

    public void setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
    }

    public String getAdm() {
        return adm;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
