package com.peltavio.syllabus.model.response;

import java.util.List;

/**
 * Reply of fetchSubjects: the subjects of the student's class section.
 */
public class SubjectsResponse {
    private boolean isOk;
    private List<Subjects> subjects;

    public boolean isOk() {
        return isOk;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }
}
