/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.peltavio.attendanceModule.normalAttendance.model.request;

class Dummy {
}
