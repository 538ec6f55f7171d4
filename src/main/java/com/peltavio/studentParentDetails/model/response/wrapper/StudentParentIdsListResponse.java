package com.peltavio.studentParentDetails.model.response.wrapper;

import com.peltavio.studentParentDetails.model.response.core.StudentParentIds;

import java.util.List;

/**
 * The reply to fetchStudentParentIds: the student-parent pairs and the hash of that data.
 */
public class StudentParentIdsListResponse {
    private boolean isOk;
    private List<StudentParentIds> studentParentIdsList;
    private String hashString;

    public boolean getOk() {
        return isOk;
    }

    public List<StudentParentIds> getStudentParentIdsList() {
        return studentParentIdsList;
    }

    public String getHashString() {
        return hashString;
    }
}
