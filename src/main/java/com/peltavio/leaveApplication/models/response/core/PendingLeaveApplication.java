/*
 * Read-only: it has no remarks or status, since nothing has been decided yet.
 */
package com.peltavio.leaveApplication.models.response.core;

/**
 * A leave application awaiting a decision, with the student who applied.
 */
public class PendingLeaveApplication {
    /**
     * The id to put in ChangeStatusOfLeaveApplicationInput.setLeaveApplicationId; the decided and
     * own-application views carry no id.
     */
    private long leaveApplicationId;
    private String studentPhoto;
    private String studentName;
    private String className;
    private String section;
    /**
     * Date strings are passed through unparsed.
     */
    private String fromDate;
    private String toDate;
    /**
     * A display string here, while an upload sends a numeric absentReasonId instead.
     */
    private String absentType;
    private String reason;
    /**
     * May be null when the student attached no file.
     */
    private String fileUrl;

    public long getLeaveApplicationId() {
        return leaveApplicationId;
    }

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
}
