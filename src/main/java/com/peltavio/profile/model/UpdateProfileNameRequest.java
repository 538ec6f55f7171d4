/*
 * Carries a new name for a user, scoped by user, school, user type and academic year, and takes
 * all values through the constructor.
 */
package com.peltavio.profile.model;

public class UpdateProfileNameRequest {
    private long userId;
    private long schoolId;
    private int userTypeId;
    private int academicYearId;
    private String name;

    public UpdateProfileNameRequest(long userId, long schoolId, int userTypeId,
                                    int academicYearId, String name) {

        this.userId = userId;
        this.schoolId = schoolId;
        this.userTypeId = userTypeId;
        this.academicYearId = academicYearId;
        this.name = name;
    }
}
