/*
 * Reply of the invoice list, Serializable together with its nested ResponseObject and the Invoice
 * entries.
 */
package com.peltavio.onlinePayment.models.response;

import java.io.Serializable;
import java.util.List;

public class InvoiceResponse implements Serializable {
    private boolean isOk;

    private String message;

    private ResponseObject responseObject;

    public boolean isOk() {
        return isOk;
    }

    public String getMessage() {
        // A missing message becomes "" on first read and is kept, so this getter never returns
        // null.
        if (message == null)
            message = "";
        return message;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    /** The school's invoices. */
    public static class ResponseObject implements Serializable {
        private List<Invoice> invoiceList;

        public List<Invoice> getInvoiceList() {
            return invoiceList;
        }
    }
}
