/*
 * Body for one exam's results across the given groups, filled by setters; numeric ids left unset
 * stay zero and the dates stay null.
 */
package com.peltavio.newexaminationmodule.models.request;

import java.util.List;

/**
 * Request body for the results of one exam across groups; the dates bound the attempts when
 * given.
 */
public class ResultDetailRequest {
    private long userId;
    private long schoolId;
    private int academicYearId;
    /**
     * Dates are held as plain text, with no parsing or checking here.
     */
    private String fromDate;
    private String toDate;
    private int examinationId;
    /**
     * Group ids are kept as text, the same form ResultListingFragment collects from the local
     * database.
     */
    private List<String> groupIds;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setExaminationId(int examinationId) {
        this.examinationId = examinationId;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
