package com.peltavio.feesModule.payment.model;

import java.io.Serializable;
import java.util.List;

/**
 * The school's payment gateways, one button each on the payment screen.
 */
public class PaymentResponseData implements Serializable {

    private boolean isOk;
    private List<VendorDetailsData> vendorDetailsData;

    public boolean isOk() {
        return isOk;
    }

    public List<VendorDetailsData> getVendorDetailsData() {
        return vendorDetailsData;
    }
}
