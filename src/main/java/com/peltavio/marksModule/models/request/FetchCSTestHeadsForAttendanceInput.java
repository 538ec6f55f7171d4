package com.peltavio.marksModule.models.request;

/**
 * Body of Marks/fetchClassSectionTestHeadForAttendance, which no screen calls.
 */
public class FetchCSTestHeadsForAttendanceInput {
}
