/*
 * Declares an empty class with no fields or methods.
 */
package com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.request;

public class Dummy {
}
