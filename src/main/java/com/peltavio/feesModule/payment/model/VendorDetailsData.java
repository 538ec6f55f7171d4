package com.peltavio.feesModule.payment.model;

import java.io.Serializable;

/**
 * One payment gateway of the school: its id ("2" Razorpay's checkout, "3" and "4" gateways whose
 * pages the server serves, "5" ICICI) and the name that its button shows.
 */
public class VendorDetailsData implements Serializable {

    private String vendorId;
    private String vendor;

    public String getVendorId() {
        return vendorId;
    }

    public String getVendor() {
        return vendor;
    }
}
