/*
 * Describes one question event. The ids come from SP and the time is stamped at construction, not
 * when sent, while the examination, question and event name are set afterwards.
 */
package com.peltavio.model;

import com.peltavio.utils.SP;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QuestionAuditRequest implements Serializable {
    private long schoolId, userId, academicYearId;
    private String eventTime;
    private String examinationId;
    private String questionId;
    private String eventName;

    public QuestionAuditRequest() {
        this.schoolId = SP.SCHOOL_ID();
        this.userId = SP.USER_ID();
        this.academicYearId = SP.ACADEMIC_YEAR_ID();
        // The 12-hour pattern with an AM/PM marker renders 14:05:09 as 02:05:09 PM. Locale.ENGLISH
        // keeps that marker in English on any device.
        this.eventTime = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.ENGLISH).format(new Date());
    }

    public void setExaminationId(String examinationId) {
        this.examinationId = examinationId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
