/*
 * Holds a school id and a boolean state, both set in the constructor.
 */
package com.peltavio.rfid;

public class UpdateRFIDRequest {

    private long schoolId;
    private boolean state;

    public UpdateRFIDRequest(long schoolId, boolean state) {
        this.schoolId = schoolId;
        this.state = state;
    }
}
