/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltavio.attendanceModule.normalAttendanceReport.model.request;

class Dummy {
}
