/*
 * Serializable holder for a school id, a template id string and a mode string.
 */
package com.peltavio.feesModule.payment.model;

import java.io.Serializable;

public class FetchMultipleVendorData implements Serializable {

    /**
     * schoolId : 135
     * templateId : 735
     * mode : monthly
     */

    public long schoolId;
    public String templateId;
    public String mode;
}
