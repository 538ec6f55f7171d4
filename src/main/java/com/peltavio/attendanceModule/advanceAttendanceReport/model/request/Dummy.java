/*
 * Empty package-private class that declares no fields or methods.
 */
package com.peltavio.attendanceModule.advanceAttendanceReport.model.request;

class Dummy {
}
