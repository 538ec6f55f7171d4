package com.peltavio.marksModule.models.response.wrapper;

/**
 * Reply of Marks/fetchClassSectionTestHeadForAttendance, which no screen calls.
 */
public class FetchCSTestHeadsForAttendanceOutput {
}
