/*
 * Carries the school, academic year, acting user, target group and the list of member ids to add.
 * All fields are set once through the constructor, and the class has no accessors.
 */
package com.peltavio.createDiary.model.request;

import java.util.List;

public class AddGroupMemberRequest {

    private int schoolId;
    private int academicYearId;
    private int userId;
    private int groupId;
    private List<Integer> memberIds;


    public AddGroupMemberRequest(int schoolId,int academicYearId,int userId,int groupId,List<Integer> memberIds) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
        this.groupId = groupId;
        this.memberIds = memberIds;
    }

}
