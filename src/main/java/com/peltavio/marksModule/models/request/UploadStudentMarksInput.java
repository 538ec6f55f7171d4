/*
 * A Serializable request body for per-student marks in one class section subject under a test
 * head, held in public fields.
 */
package com.peltavio.marksModule.models.request;

import com.peltavio.marksModule.models.response.core.StudentMarksDetail;

import java.io.Serializable;
import java.util.List;

public class UploadStudentMarksInput implements Serializable {
    public long academicYearId;
    public long schoolId;
    public long testHeadId;
    public long classSectionSubjectId;
    public long userId;
    public List<StudentMarksDetail> marksDetails;
}
