/*
 * Request body for creating an invoice, holding a school id, amount and remarks that are set once
 * in the constructor and have no accessors.
 */
package com.peltavio.onlinePayment.models.request;

import java.io.Serializable;

public class CreateInvoiceRequest implements Serializable {

    private long schoolId;
    private double amount;
    private String remarks;

    public CreateInvoiceRequest(long schoolId, double amount, String remarks) {
        this.schoolId = schoolId;
        this.amount = amount;
        this.remarks = remarks;
    }
}
