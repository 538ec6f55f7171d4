/*
 * Stand-in for Razorpay's checkout SDK (com.razorpay): told when the payer picks a wallet that the
 * gateway does not handle; the stand-in offers none.
 */
package com.razorpay;

public interface ExternalWalletListener {

    void onExternalWalletSelected(String walletName, PaymentData paymentData);
}
