/*
 * Carries the version, academic year, school and teacher ids, fixed at construction; with no
 * accessors, the values can be read only through reflective field access.
 */
package com.peltavio.timetable;

public class TimeTableRequestForTeacher {

    private int versionId;
    private int academicYearId;
    private int schoolId;
    private int teacherId;


    public TimeTableRequestForTeacher(int versionId, int academicYearId, int schoolId, int teacherId) {
        this.versionId = versionId;
        this.academicYearId = academicYearId;
        this.schoolId = schoolId;
        this.teacherId = teacherId;
    }
}
