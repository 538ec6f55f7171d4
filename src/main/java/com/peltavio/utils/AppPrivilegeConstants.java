/*
 * Shared keys and codes: privilege codes, extra keys, diary-creation selection keys, two int
 * timeouts and user-type codes.
 */
package com.peltavio.utils;

public class AppPrivilegeConstants {

    /**
     * These are not final, like every String key down to CREATE_DIARY_DESCRIPTION, so any code can
     * reassign them at runtime.
     */
    public static String CAN_EDIT_USERNAME = "50";
    public static String CAN_EDIT_PASSWORD = "51";

    public static String TRAKKERZ_INSTITUTION_ID = "trakkerzInstitutionId";
    public static String TRAKKERZ_PERSON_ID = "trakkerzPersonId";
    public static String TRAKKERZ_PERSON_TYPE = "trakkerzPersonType";
    public static String TRAKKERZ_CLIENT_ID = "trakkerzClientId";
    public static String TRAKKERZ_DRIVER_CODE = "trakkerzDriverCode";
    public static String TRAKKERZ_PARENT_CODE = "trakkerParentCode";

    public static String CREATE_DIARY_SELECTED_COUNT = "selectedDiaryCount";

    /**
     * Students, teachers, parents and other users each have a list key paired with a count key.
     */
    public static String CREATE_DIARY_SELECTED_STUDENT = "selectedStudents";
    public static String CREATE_DIARY_SELECTED_STUDENT_COUNT = "selectedStudentsCount";

    public static String CREATE_DIARY_SELECTED_TEACHER = "selectedTeacher";
    public static String CREATE_DIARY_SELECTED_TEACHER_COUNT = "selectedTeacherCount";

    public static String CREATE_DIARY_SELECTED_PARENT = "selectedParents";
    public static String CREATE_DIARY_SELECTED_PARENT_COUNT = "selectedParentsCount";

    public static String CREATE_DIARY_SELECTED_OTHER_USER = "selectedOtherUsers";
    public static String CREATE_DIARY_SELECTED_OTHER_USER_COUNT = "selectedOtherUsersCount";

    public static String CREATE_CLASS_SELECTED_STUDENT = "selectedClass";

    public static String CREATE_DIARY_NAME = "diaryName";
    public static String CREATE_DIARY_DESCRIPTION = "diaryDescription";

    /**
     * Both timeouts are 3000 and, unlike the keys above, final.
     */
    public static final int CONNECTION_TIMEOUT = 3000;
    public static final int READ_TIMEOUT = 3000;

    /**
     * User types are the codes 3 through 7 kept as strings, so comparisons need String equality
     * rather than int comparison.
     */
    public final static String USER_TYPE_ADMIN = "3";
    public final static String USER_TYPE_TEACHER = "4";
    public final static String USER_TYPE_STUDENT = "5";
    public final static String USER_TYPE_PARENT = "6";
    public final static String USER_TYPE_OTHER = "7";
}
