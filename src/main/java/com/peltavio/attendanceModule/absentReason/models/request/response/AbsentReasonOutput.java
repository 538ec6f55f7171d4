/*
 * Gson model of the absent-reason reply: a success flag and the list of AbsentReason entries, each
 * read through a getter.
 */
package com.peltavio.attendanceModule.absentReason.models.request.response;

import com.peltavio.attendanceModule.absentReason.models.request.response.core.AbsentReason;

import java.util.List;

/**
 * Reply of fetchAbsentReasons: the school's reasons for an absence.
 */
public class AbsentReasonOutput {
    private boolean isOk;
    private String message;
    private List<AbsentReason> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<AbsentReason> getResponseObject() {
        return responseObject;
    }
}
