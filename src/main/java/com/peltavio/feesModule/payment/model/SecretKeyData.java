/*
 * Serializable holder of a school id and a mode string, matching the sample values in its comment.
 */
package com.peltavio.feesModule.payment.model;

import java.io.Serializable;

public class SecretKeyData implements Serializable {
    /**
     * schoolId : 135
     * mode : monthly
     */
    public long schoolId;
    public String mode;

    public SecretKeyData() {

    }

}
