/*
 * Carries the user, user type, school and academic year ids plus the proposed title to the
 * name-check call; all values are set once in the constructor.
 */
package com.peltavio.createDiary.validateDiaryName.server.model.request;

public class ValidateDiaryNameRequest {

    private int userId;
    private int userTypeId;
    private int schoolId;
    private int academicYearId;
    private String groupTitle;

    public ValidateDiaryNameRequest(int userId,int userTypeId,int schoolId,int academicYearId,String groupTitle) {
        this.userId=userId;
        this.userTypeId=userTypeId;
        this.schoolId=schoolId;
        this.academicYearId=academicYearId;
        this.groupTitle=groupTitle;
    }
}
