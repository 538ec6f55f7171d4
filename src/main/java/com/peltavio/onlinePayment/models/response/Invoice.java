package com.peltavio.onlinePayment.models.response;

import java.io.Serializable;

/**
 * One invoice of the school: its amount, remarks, status ("paid" or "pending") and payment link.
 */
public class Invoice implements Serializable {

    private String totalAmount;
    private String remarks;
    private String status;
    private String url;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
