/*
 * Request body for the link fetch; Gson serializes the two private fields as JSON keys under their
 * own names.
 */
package com.peltavio.third_party_url.model;

public class ThirdPartEntryData {

    private long school_id;
    private int user_type_id;

    public ThirdPartEntryData(long school_id, int user_type_id) {
        this.school_id = school_id;
        this.user_type_id = user_type_id;
    }
}
