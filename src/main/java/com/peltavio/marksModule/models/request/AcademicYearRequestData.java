/*
 * Carries one school id, set only by the constructor and read by no getter.
 */
package com.peltavio.marksModule.models.request;

public class AcademicYearRequestData {

    private int schoolId;

    public AcademicYearRequestData(int schoolId) {
        this.schoolId = schoolId;
    }
}
