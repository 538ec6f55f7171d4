/*
 * Read-only: every field has a getter and none a setter.
 */
package com.peltavio.leaveApplication.models.response.core;

/**
 * A decided leave application, with the student who applied; status is "approved" or "rejected".
 */
public class CompletedLeaveApplication {
    private String studentPhoto;
    private String studentName;
    /**
     * Class and section come as two separate strings, so a view has to join them itself.
     */
    private String className;
    private String section;
    private String fromDate;
    private String toDate;
    /**
     * A display string for the reason type, where the upload sends an int absentReasonId instead.
     */
    private String absentType;
    private String reason;
    private String fileUrl;
    /**
     * Holds the remarks that ChangeStatusOfLeaveApplicationInput sent along with the decision.
     */
    private String remarks;
    /**
     * The only field that tells an approval from a rejection.
     */
    private String status;

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getAbsentType() {
        return absentType;
    }

    public String getReason() {
        return reason;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }
}
