/*
 * Holds one student's fee payment record mapped by Gson: student and class identity, receipt,
 * payment mode and date, late fine, due date, totals, a list of Fee items and school details. The
 * fields from studentName through schoolPic are bound to fixed JSON keys, while the remaining ones
 * carry no annotations. Every method is a plain getter or setter with no validation or derived
 * values, so any totals or statuses are taken exactly as supplied.
 */
package com.peltavio.feesModule.models.FeePaymentDetails.response.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeeDetailsResponseDetails implements Serializable
{

    @SerializedName("studentName")
    @Expose
    private String studentName;
    @SerializedName("studentRollNo")
    @Expose
    private String studentRollNo;
    @SerializedName("Receipt")
    @Expose
    private String receiptNumber;
    @SerializedName("PaidOn")
    @Expose
    private String paidOn;
    /**
     * Filled from the JSON key cardType, even though the accessors call it the mode of payment.
     */
    @SerializedName("cardType")
    @Expose
    private String modeOfPayment;
    @SerializedName("classSection")
    @Expose
    private String classSection;
    /**
     * The key contains a space, so only this annotation can map it; when absent the float stays 0.
     */
    @SerializedName("Late Fine")
    @Expose
    private float fine;
    /**
     * Kept as the raw string from the Due key; no date parsing happens here.
     */
    @SerializedName("Due")
    @Expose
    private String dueDate;
    /**
     * Amounts are float, so values like 0.1 are approximate, and sums can drift in the last
     * digits.
     */
    @SerializedName("Total")
    @Expose
    private float total;
    @SerializedName("TotalToBePaid")
    @Expose
    private float totalToBePaid;
    /**
     * Null until set or parsed, so callers must handle a missing key. Because the class is
     * Serializable, Java serialization fails if the Fee items aren't serializable.
     */
    @SerializedName("Fee")
    @Expose
    private List<Fee> fee = null;
    @SerializedName("schoolName")
    @Expose
    private String schoolName;
    @SerializedName("schoolAddress")
    @Expose
    private String schoolAddress;
    @SerializedName("schoolPic")
    @Expose
    private String schoolPic;
    private String description;
    private float charges;
    /**
     * Defaults to false when never set, so a record reads as not payable unless told otherwise.
     */
    private boolean canPay;
    private float paid;
    private String transactionId;
    private String paidStatus;
    /**
     * Two fields declared on one line; both start as null.
     */
    private String admissionNumber,transactionPeriod;
    private String roll;


    public String getTransactionPeriod() {
        return transactionPeriod;
    }

    public void setTransactionPeriod(String transactionPeriod) {
        this.transactionPeriod = transactionPeriod;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

    /**
     * Reads the field paid, so field-name JSON mapping needs the key paid, not paidAmount.
     */
    public float getPaidAmount() {
        return paid;
    }

    public void setPaidAmount(float paidAmount) {
        this.paid = paidAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    /**
     * Backed by the charges field, so JSON mapping by name uses charges.
     */
    public float getOnlinePaymentCharges() {
        return charges;
    }

    public void setOnlinePaymentCharges(float onlinePaymentCharges) {
        this.charges = onlinePaymentCharges;
    }

    /**
     * Has no is or get prefix, so JavaBeans introspection won't see it as a property getter.
     */
    public boolean canPay() {
        return canPay;
    }

    public void setCanPay(boolean canPay) {
        this.canPay = canPay;
    }

    public String getPaidOn() {
        return paidOn;
    }

    public void setPaidOn(String paidOn) {
        this.paidOn = paidOn;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(String paidStatus) {
        this.paidStatus = paidStatus;
    }

    public String getClassSection() {
        return classSection;
    }

    public void setClassSection(String classSection) {
        this.classSection = classSection;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getTotalToBePaid() {
        return totalToBePaid;
    }

    public void setTotalToBePaid(float totalToBePaid) {
        this.totalToBePaid = totalToBePaid;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public float getFine() {
        return fine;
    }

    public void setFine(float fine) {
        this.fine = fine;
    }

    public List<Fee> getFee() {
        return fee;
    }

    public void setFee(List<Fee> fee) {
        this.fee = fee;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public String getSchoolPic() {
        return schoolPic;
    }

    public void setSchoolPic(String schoolPic) {
        this.schoolPic = schoolPic;
    }

    public String getStudentRollNo()
    {
        return studentRollNo;
    }

    /**
     * Stores the argument in studentRollNo only; the separate admissionNumber field stays
     * unchanged despite the parameter name.
     */
    public void setStudentRollNo(String admissionNumber)
    {
        this.studentRollNo = admissionNumber;
    }

    /**
     * roll is a separate, unannotated field from studentRollNo; setting one never affects the
     * other.
     */
    public String getRoll()
    {
        return roll;
    }

    public void setRoll(String roll)
    {
        this.roll = roll;
    }
}
