/*
 * Holds the parameters for fetching attendance: class-section-subject ids, a date, a school id, an
 * advanced flag and a list of periods, all set once through the constructor; the class has no
 * getters or setters.
 */
package com.peltavio.attendanceModule.advanceAttendance.models;

import java.util.List;

public class AdvanceAttendanceFetchRequest {
    private List<String> class_section_subject_id;
    private String date;
    private String school_id;
    private boolean isAdvanced;
    private List<String> periods;

    public AdvanceAttendanceFetchRequest(List<String> class_section_subject_id, String date, String school_id, boolean isAdvanced, List<String> periods) {
        this.class_section_subject_id = class_section_subject_id;
        this.date = date;
        this.school_id = school_id;
        this.isAdvanced = isAdvanced;
        this.periods = periods;
    }
}
