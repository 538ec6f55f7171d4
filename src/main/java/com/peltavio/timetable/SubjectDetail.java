/*
 * Holds one subject slot of a timetable: subject, teacher and class section names, their ids, and
 * whether the period is active. SubjectsAdapter reads only the subject name, teacher name and
 * class section.
 */
package com.peltavio.timetable;

class SubjectDetail {
    private String classSection;
    private String classSectionId;
    private String subjectId;
    private boolean isPeriodActive;
    private String subjectName;
    private String teacherName;

    public String getClassSection() {
        return classSection;
    }

    public void setClassSection(String classSection) {
        this.classSection = classSection;
    }

    public String getClassSectionId() {
        return classSectionId;
    }

    public void setClassSectionId(String classSectionId) {
        this.classSectionId = classSectionId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isPeriodActive() {
        return isPeriodActive;
    }

    /**
     * The setter for isPeriodActive drops the "is" prefix, following the JavaBeans form for a
     * boolean property.
     */
    public void setPeriodActive(boolean periodActive) {
        isPeriodActive = periodActive;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
