/*
 * Holds one school id, fixed in the constructor and read by no accessor.
 */
package com.peltavio.attendanceModule.advanceAttendance.ClassSection;

public class ClassSectionRequest {
   private String schoolId;

    public ClassSectionRequest(String schoolId) {
        this.schoolId = schoolId;
    }
}
