/*
 * Declares an empty interface with no methods.
 */
package com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.server;

public interface ApiService {
}
