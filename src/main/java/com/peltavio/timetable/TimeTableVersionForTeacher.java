/*
 * Carries the academic year, school and teacher ids, fixed at construction, with no version id and
 * no accessors.
 */
package com.peltavio.timetable;

public class TimeTableVersionForTeacher {

    private int academicYearId;
    private int schoolId;
    private int teacherId;

    public TimeTableVersionForTeacher(int academicYearId, int schoolId, int teacherId) {
        this.academicYearId = academicYearId;
        this.schoolId = schoolId;
        this.teacherId = teacherId;
    }
}
