package com.peltavio.syllabus.model.response;

import java.util.List;

/**
 * Reply of fetchClassSectionSubjects: the classes, sections and subjects that a teacher or admin
 * may choose from.
 */
public class ClassSectionSubjectResponse {
    private boolean isOk;
    private List<ClassSectionSubjects> classSectionSubjects;

    public boolean isOk() {
        return isOk;
    }

    public List<ClassSectionSubjects> getClassSectionSubjects() {
        return classSectionSubjects;
    }
}
