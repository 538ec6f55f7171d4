/*
 * Serializable holder for an Android flag string and Razorpay's payment id, order id and
 * signature.
 */
package com.peltavio.feesModule.payment.model;

import java.io.Serializable;

public class PaymentEnsureData implements Serializable {

    public String IsAndroid;
    public String razorpay_payment_id;
    public String razorpay_order_id;
    public String razorpay_signature;

}
