/*
 * Request body that carries only the school id, used to fetch that school's invoices.
 */
package com.peltavio.onlinePayment.models.request;

import java.io.Serializable;

public class InvoiceRequest implements Serializable {

    private long schoolId;

    public InvoiceRequest(long schoolId) {
        this.schoolId = schoolId;
    }
}
