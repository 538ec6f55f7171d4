/*
 * Stand-in for Razorpay's checkout SDK (com.razorpay): what the gateway answered about a payment.
 */
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {

    private final JSONObject data;

    PaymentData(JSONObject data) {
        this.data = data;
    }

    public String getPaymentId() {
        return data.optString("razorpay_payment_id", null);
    }

    public JSONObject getData() {
        return data;
    }
}
