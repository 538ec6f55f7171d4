/*
 * A Serializable request body for one user's activity grades under a test head and activity, held
 * in public fields with no accessors.
 */
package com.peltavio.marksModule.models.request;

import com.peltavio.marksModule.models.response.core.StudentActivityGradeDetail;

import java.io.Serializable;
import java.util.List;

public class UploadStudentActivityGradeInput implements Serializable {
    public long academicYearId;
    public long schoolId;
    public long testHeadId;
    public long activityId;
    public long userId;
    public List<StudentActivityGradeDetail> scoreDetails;
}
