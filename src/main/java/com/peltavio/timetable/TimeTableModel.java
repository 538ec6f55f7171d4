/*
 * Holds the data for one timetable grid cell: the day, period, duration, subject, teacher and
 * subject code texts, plus a viewType that TimeTableAdapter uses to choose which panel to show.
 * Implementing Serializable lets instances travel through Java serialization, for example as
 * Intent extras.
 */
package com.peltavio.timetable;

import java.io.Serializable;

public class TimeTableModel implements Serializable {

    private String txtDays;
    private String txtPeriod;
    private String txtDuration;
    private String txtSubject;
    /**
     * May be null. TimeTableAdapter then shows "Break" for this cell.
     */
    private String txtTeacher;
    private String txtSubjectCode;
    /**
     * 0 is header, 1 is period, 2 is subject in TimeTableAdapter. The initializer is always
     * overwritten by the constructor.
     */
    private int viewType = 0;

    public TimeTableModel(String txtDays, String txtPeriod, String txtDuration, String txtSubject, String txtTeacher, String txtSubjectCode, int viewType) {
        this.txtDays = txtDays;
        this.txtPeriod = txtPeriod;
        this.txtDuration = txtDuration;
        this.txtSubject = txtSubject;
        this.txtTeacher = txtTeacher;
        this.txtSubjectCode = txtSubjectCode;
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * A change is only seen when the adapter next binds this row in getView.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTxtDays() {
        return txtDays;
    }
    public void setTxtDays(String txtDays) {
        this.txtDays = txtDays;
    }
    public String getTxtPeriod() {
        return txtPeriod;
    }
    public void setTxtPeriod(String txtPeriod) {
        this.txtPeriod = txtPeriod;
    }
    public String getTxtDuration() {
        return txtDuration;
    }
    public void setTxtDuration(String txtDuration) {
        this.txtDuration = txtDuration;
    }
    public String getTxtSubject() {
        return txtSubject;
    }
    public void setTxtSubject(String txtSubject) {
        this.txtSubject = txtSubject;
    }
    public String getTxtTeacher() {
        return txtTeacher;
    }
    public void setTxtTeacher(String txtTeacher) {
        this.txtTeacher = txtTeacher;
    }
    public String getTxtSubjectCode() {
        return txtSubjectCode;
    }
    public void setTxtSubjectCode(String txtSubjectCode) {
        this.txtSubjectCode = txtSubjectCode;
    }
}
