/*
 * Stand-in for Razorpay's checkout SDK (com.razorpay): the activity that opens the checkout hears
 * its result here.
 */
package com.razorpay;

public interface PaymentResultWithDataListener {

    void onPaymentSuccess(String paymentId, PaymentData paymentData);

    void onPaymentError(int code, String description, PaymentData paymentData);
}
