/*
 * Holds what is needed to create a custom group: school, academic year, acting user and user type,
 * plus the group's name, description and member ids. The member ids arrive as one string rather
 * than a list, and every field is set only by the constructor.
 */
package com.peltavio.createDiary.model.request;

public class CreateCustomGroupRequest {

    private int schoolId;
    private int academicYearId;
    private int userId;
    private int userTypeId;
    private String groupName;
    private String groupDecription;
    private String groupMemberIds;

    public CreateCustomGroupRequest(int schoolId, int academicYearId, int userId, int userTypeId, String groupName, String groupDecription, String groupMemberIds) {
        this.schoolId = schoolId;
        this.academicYearId = academicYearId;
        this.userId = userId;
        this.userTypeId = userTypeId;
        this.groupName = groupName;
        this.groupDecription = groupDecription;
        this.groupMemberIds = groupMemberIds;
    }

}
