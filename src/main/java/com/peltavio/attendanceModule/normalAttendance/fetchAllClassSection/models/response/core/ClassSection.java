package com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core;

/**
 * The class-section of a class-section list entry, beside its "Class" and "Section".
 */
public class ClassSection {
}
