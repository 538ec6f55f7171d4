/*
 * Reads the signed-in user's details from AppUtils.sharedpreferences, where most values are stored
 * as strings. Numeric getters parse that text, and name and contact getters substitute
 * placeholders when the stored text is empty. Other getters combine stored ids with a lookup
 * through the shared databaseHandler. Those lookups depend on the ids already being saved in
 * preferences.
 */
package com.peltavio.utils;

import static com.peltavio.utils.AppUtils.sharedpreferences;

import com.peltavio.App;
import com.peltavio.databaseHelper.DatabaseHandler;

public class SP {
    /**
     * Built once, from App.getContext(), when SP is first used.
     */
    public static final DatabaseHandler databaseHandler = new DatabaseHandler(App.getContext());

    /**
     * A missing key yields "0", so this returns 0. Stored text that is not a number makes parsing
     * throw NumberFormatException, as in the other numeric getters.
     */
    public static int USER_TYPE_ID(){
        return Integer.parseInt(sharedpreferences.getString("userTypeId","0"));
    }

    public static long USER_ID(){
        return Long.parseLong(sharedpreferences.getString("userId", "0"));
    }

    public static String PROFILE_NAME(){
        String _temp = sharedpreferences.getString("profileName", "");
        // Whenever AppUtils.stringNotEmpty rejects the stored text, "NA" is returned in its place.
        if (AppUtils.stringNotEmpty(_temp)==false){
            _temp = "NA";
        }
        return _temp;
    }

    public static String SCHOOL_NAME(){
        String _temp = sharedpreferences.getString("schoolName", "");
        if (AppUtils.stringNotEmpty(_temp)==false){
            _temp = "NA";
        }
        return _temp;
    }

    public static long SCHOOL_ID(){
        return Long.parseLong(sharedpreferences.getString("schoolId", "0"));
    }

    public static int ACADEMIC_YEAR_ID(){
        return Integer.parseInt(sharedpreferences.getString("academicYearId","0"));
    }

    /**
     * Reads the same "childId" key as CHILD_ID.
     */
    public static long STUDENT_ID(){
        return Long.parseLong(sharedpreferences.getString("childId", "0"));
    }

    public static long CHILD_ID(){
        return Long.parseLong(sharedpreferences.getString("childId", "0"));
    }

    public static String STUDENT_NAME(){
        String _temp = sharedpreferences.getString("studentName", "");
        if (AppUtils.stringNotEmpty(_temp)==false){
            _temp = "NA";
        }
        return _temp;
    }

    public static String PARENT_NAME(){
        String _temp = sharedpreferences.getString("parentName", "");
        if (AppUtils.stringNotEmpty(_temp)==false){
            _temp = "NA";
        }
        return _temp;
    }

    public static String MOBILE_NUMBER(){
        String _temp = sharedpreferences.getString("mobileNumber", "");
        if (AppUtils.stringNotEmpty(_temp)==false){
            // The placeholder keeps the ten-digit shape of a mobile number.
            _temp = "0000000000";
        }
        return _temp;
    }

    public static String EMAIL_ID(){
        String _temp = sharedpreferences.getString("emailId", "");
        if (AppUtils.stringNotEmpty(_temp)==false){
            _temp = "na@gmail.com";
        }
        return _temp;
    }

    public static String strValue(String key){
        return sharedpreferences.getString(key, "");
    }

    public static boolean boolValue(String key){
        // Boolean.parseBoolean gives true only for "true", ignoring case, so a missing key or any
        // other text yields false.
        return Boolean.parseBoolean(sharedpreferences.getString(key, ""));
    }

    public static long STUDENT_ID_FOR_PARENT(){
        // Fetches the child record keyed by the stored child id as a string and returns its
        // student id.
        return databaseHandler.fetchChildDetails(SP.CHILD_ID() + "", "5").getStudentId();
    }

    public static String USER_PROFILE_PIC(){
        // Each call runs a fresh database query on the stored user id and type id. The class-name
        // and section-name getters repeat the same query.
        return databaseHandler.getSingleSearchUser(USER_ID()+"",USER_TYPE_ID()+"").getProfilePicture();
    }

    public static String USER_CLASS_NAME(){
        return databaseHandler.getSingleSearchUser(USER_ID()+"",USER_TYPE_ID()+"").getClassName();
    }

    public static String USER_SECTION_NAME(){
        return databaseHandler.getSingleSearchUser(USER_ID()+"",USER_TYPE_ID()+"").getClassSectionName();
    }

    public static int INITIATED_EXAMINATION_ID(){
        // Unlike the other values, this one is read as an int. A String stored under this key
        // would make getInt throw ClassCastException.
        return sharedpreferences.getInt("initiatedExaminationId", 0);
    }
}
