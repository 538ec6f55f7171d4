/*
 * Request body that carries school, academic year, user and group ids plus the member ids to
 * delete. All values are fixed by the constructor, and there are no getters or setters.
 */
package com.peltavio.diaryMembers.models;

import java.util.List;

public class DeleteMembersRequest {

    private int schoolId;
    private int academicYearId;
    private int userId;
    private int groupId;
    private List<Integer> memberIds;

    public DeleteMembersRequest(int schoolId, int academicYearId, int userId, int groupId, List<Integer> memberIds) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
        this.groupId = groupId;
        this.memberIds = memberIds;
    }
}
