/*
 * Holds the user, academic year and school ids as ints, all fixed by the constructor.
 */
package com.peltavio.messages.models.sentItems;

public class SentItemRequest {
    private int userId, academicYearId, schoolId;

    public SentItemRequest(int userId, int academicYearId, int schoolId) {
        this.userId = userId;
        this.academicYearId = academicYearId;
        this.schoolId = schoolId;
    }
}
