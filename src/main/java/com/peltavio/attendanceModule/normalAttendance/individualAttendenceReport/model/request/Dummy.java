/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.request;

class Dummy {
}
