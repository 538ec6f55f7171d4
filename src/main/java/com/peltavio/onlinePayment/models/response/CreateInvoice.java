/*
 * Response payload for a created invoice, exposing only its payment link through a getter.
 */
package com.peltavio.onlinePayment.models.response;

import java.io.Serializable;

public class CreateInvoice implements Serializable {
    private String paymentLink;

    public String getPaymentLink() {
        return paymentLink;
    }
}
