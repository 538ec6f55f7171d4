/*
 * Holds the app's server addresses and endpoint URLs as static strings. Most of them are built by
 * appending a path to BASE_URL, which the JVM property peltavio.server overrides. Without that
 * property, the default host is used.
 */
package com.peltavio.retrofit;

public class WebServiceURLS {

    public static String BASE_URL = System.getProperty("peltavio.server", "https://app.campus-portal.example");
    public static final String LIBRARY_MODULE_BASE_URL = "https://books.catalog-host.example/";
    /**
     * This and every other field built from BASE_URL is concatenated once, at class
     * initialization. Assigning BASE_URL later leaves them unchanged.
     */
    public static final String FEE_PAYMENT = BASE_URL + "/Account/policy/";
    /**
     * The file host of the fee receipts' PDFs. The JVM property peltavio.server, when set, points
     * it at that server's /s3/ path instead.
     */
    public static final String FILES_HOST = System.getProperty("peltavio.server") != null
            ? System.getProperty("peltavio.server") + "/s3/" : "https://s3.ap-south-1.amazonaws.com/";
    /**
     * Ends in "url=", so the address of the document to show is appended after it.
     */
    public static final String PDF_VIEWER_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
    public static final String LIBRARY_GOOGLE_API = "https://www.googleapis.com/books/";
    public static final String getSectionUrl = BASE_URL + "/mobiles/app_get_sections";
    public static final String getClassUrl = BASE_URL + "/mobiles/app_get_classes";
    public static final String GET_SUBJECT_URL = BASE_URL + "/mobiles/app_subject_list";
    /**
     * Holds the same path as getClassUrl, but this field is not final and can be reassigned.
     */
    public static String getClasses = BASE_URL + "/mobiles/app_get_classes";
    public static String getSections = BASE_URL + "/mobiles/app_get_sections";
    public static String getStudentList = BASE_URL + "/mobiles/app_get_student_list";
    public static String uploadAttendance = BASE_URL + "/api/take_attendance";
    public static String profilePic = BASE_URL+"/profile_photo/";
    public static String photoLibraryUrl = BASE_URL+"/photolibrary/";
    /**
     * A relative folder path, not a URL.
     */
    public static String FOLDER_NAME = "/CampusPortal/Images/";
    public static final String termsAndConditionsUrl = "https://campus-portal.example/privacy-policy";
    public static final String appVersionInfoUrl = "https://blog.campus-portal.example/releases";

}
