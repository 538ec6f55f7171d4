package com.peltavio.syllabus.model.request;

/**
 * Body of the syllabus calls: who asks (for a parent, the student), in which school and year, and
 * for the syllabus itself the chosen class section subject.
 */
public class SyllabusRequest {
    private long schoolId;
    private int academicYearId;
    private int userTypeId;
    private long userId;
    private long studentId;
    private long classSectionSubjectId;

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setAcademicYearId(int academicYearId) {
        this.academicYearId = academicYearId;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setClassSectionSubjectId(long classSectionSubjectId) {
        this.classSectionSubjectId = classSectionSubjectId;
    }
}
