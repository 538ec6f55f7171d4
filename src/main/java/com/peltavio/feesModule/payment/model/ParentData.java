/*
 * Serializable pair of school id and parent id with an explicit no-argument constructor.
 */
package com.peltavio.feesModule.payment.model;

import java.io.Serializable;

public class ParentData implements Serializable {
    public ParentData() {
    }

    public long schoolId;
    public long parentId;
}
