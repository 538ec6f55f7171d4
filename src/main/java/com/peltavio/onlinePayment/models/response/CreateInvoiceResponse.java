/*
 * Wraps the reply to invoice creation: an ok flag, a message and the CreateInvoice payload.
 */
package com.peltavio.onlinePayment.models.response;

import java.io.Serializable;

public class CreateInvoiceResponse implements Serializable {
    private boolean isOk;

    private String message;

    private CreateInvoice responseObject;

    public boolean isOk() {
        return isOk;
    }

    /**
     * A missing message is replaced by an empty string and stored that way, so this getter never
     * returns null.
     */
    public String getMessage() {
        if(message==null)
            message="";
        return message;
    }

    public CreateInvoice getResponseObject() {
        return responseObject;
    }
}
