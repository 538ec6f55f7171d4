/*
 * Plain field holder for a Razorpay order request. Every value is a String, including amounts, ids
 * and the key pair, and unlike the other models here it is not Serializable.
 */
package com.peltavio.feesModule.payment.model;

 public class RazorPayOrderRequestData {
    public String keySecret;
    public String keyId;
    public String amount;
    public String ptName;
    public String ptMob;
    public String studentId;
    public String schName;
    public String schoolId;
    public String stName;
    public String monthId;
    public String templateId;
    public String dueDate;
    public String mode;
    public String lateFine;
}
