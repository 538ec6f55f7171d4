package com.peltavio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.adminApproval.MessageApproval.models.UnApprovedMessageListResponse;
import com.peltavio.busTrack.registerUser.model.response.core.CreateMinifiedPersonModel;
import com.peltavio.databaseHelper.DatabaseHandler;
import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;
import com.peltavio.library.models.request.ListOfBooks;
import com.peltavio.login.models.core.LoginResponseDetails;
import com.peltavio.login.models.core.Modules;
import com.peltavio.login.models.core.ParentChildDetail;
import com.peltavio.login.models.core.UserClassSectionDetails;
import com.peltavio.login.models.core.UserDetails;
import com.peltavio.login.models.wrapper.LoginResponse;
import com.peltavio.notifications.Config;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.retrofit.WebServiceURLS;

import java.io.File;
import java.lang.reflect.Type;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared state and helpers of the whole app: the user's preferences, the local database, and
 * small checks and dialogs used by many screens.
 */
public class AppUtils {

    public static final String USER_PREFERENCES = "UserPreferences";
    public static SharedPreferences sharedpreferences;
    public static DatabaseHandler databaseHandler;
    /** Set when a fee payment page reaches its gateway's answer. */
    public static boolean isPaymentProcessCompleted;
    /** The school's own words for a class and a section (keys Class_Label, Section_Label). */
    public static SharedPreferences classSectionsharedpreferences;
    /** Where the photos named by a relative path are served. */
    public static String IMAGES_BASE_URL = WebServiceURLS.profilePic;
    /** "<feedId>:notification" or "1:message", set by a notification before it returns to the home. */
    public static String lastClickedFeedId = "";
    /** The category row chosen on the feed filter screen. */
    public static int feedFilterCategorySelected = 0;
    /** The diaries (ids and names) chosen for the post being written (SelectDiariesNewActivity). */
    public static List<String> selectedDiariesList = new ArrayList<>();
    public static List<String> selectedDiariesListNames = new ArrayList<>();
    /** The diary tags (id to name) chosen for the post being written (DiaryTagShowActivity). */
    public static Map<String, String> selectedTagListNames = new HashMap<>();
    /** The poll being written: its question and options, as typed (NewPollFragment). */
    public static String pollQuestionEntered = "";
    public static List<String> optionsEntered = new ArrayList<>();

    /** The books entered in the library's add-book screens, until they are uploaded. */
    public static List<ListOfBooks> booksAddedToQueue = new ArrayList<>();

    private static Dialog loadingIndicator;

    public static boolean stringNotEmpty(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isNullOrEmptyString(String value) {
        return !stringNotEmpty(value);
    }

    /** Keeps the status bar shown above the screen whose root is given. */
    public static void showSystemBar(Activity activity, View view) {
        if (view != null) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /** Keeps the screen's content clear of the system bars. */
    public static void showMarginBar(Activity activity, View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
        }
    }

    /** The Cloudinary image URL with a transformation (such as "w_200,h_200,c_fill,r_max/") applied at its upload. */
    public static String addCloudinaryPictureCodec(String url, String codec) {
        return url.replace("/upload/", "/upload/" + codec);
    }

    public static String decodeBase64(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Closes the soft keyboard of the view's window. */
    public static void hideKeyBoard(Activity activity, View view) {
        if (activity != null && view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showInternetError(Activity activity) {
        Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity_and_try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * show=true opens a progress dialog on the activity; show=false closes it and shows the
     * message, which tells of a success when isSuccess is true and of a failure otherwise.
     */
    public static void showLoadingIndicatorDialog(boolean show, String message, Activity activity, boolean isSuccess) {
        if (loadingIndicator != null && loadingIndicator.isShowing()) {
            loadingIndicator.dismiss();
        }
        loadingIndicator = null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (show) {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
            loadingIndicator = progressDialog;
        } else if (stringNotEmpty(message)) {
            Toast.makeText(activity, message, isSuccess ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** "yyyy-MM-dd HH:mm:ss" as a Date; null when the text is not in that form. */
    public static Date convertStringToDate(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** How long ago the date was, such as "5 minutes ago"; empty for no date. */
    public static String getTimeAgo(Date date, Context context) {
        return date == null ? "" : DateUtils.getRelativeTimeSpanString(date.getTime()).toString();
    }

    /** The designation when there is one, else the name of the user type. */
    public static String getUserDesignation(int userTypeId, String designation) {
        if (stringNotEmpty(designation)) {
            return designation;
        }
        switch (userTypeId) {
            case 3:
                return App.getContext().getString(R.string.admin);
            case 4:
                return App.getContext().getString(R.string.teacher);
            case 5:
                return App.getContext().getString(R.string.student);
            case 6:
                return App.getContext().getString(R.string.parent);
            default:
                return App.getContext().getString(R.string.other_users);
        }
    }

    /** Each word with a capital first letter and the rest in lower case. */
    public static String toTitleCase(String text) {
        StringBuilder titleCase = new StringBuilder();
        for (String word : text.toLowerCase(Locale.getDefault()).split(" ")) {
            if (!word.isEmpty()) {
                titleCase.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            titleCase.append(' ');
        }
        return titleCase.toString().trim();
    }

    /** Ten digits, as a mobile number is entered. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("[0-9]{10}");
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return phoneNumber != null && Patterns.PHONE.matcher(phoneNumber).matches();
    }

    /**
     * After a successful login: stores the user, school, privileges and module flags in the
     * preferences and the local database, then opens the home and closes the login screen.
     */
    public static void handleCommonLoginResponse(LoginResponse loginResponse, SharedPreferences.Editor editor, String redirectTo, Activity activity, String tagName, boolean finishActivity) {
        LoginResponseDetails details = loginResponse.getLoginResponseDetails();
        UserDetails user = details.getUserDetails().getUserDetails();
        ParentChildDetail parentChild = details.getUserDetails().getParentChildDetail();
        UserClassSectionDetails classSection = details.getUserDetails().getUserClassSectionDetails();
        Modules modules = details.getModules();

        editor.putString("userId", String.valueOf(user.getUserId()));
        editor.putString("schoolId", String.valueOf(user.getSchoolId()));
        editor.putString("userTypeId", String.valueOf(user.getUserTypeId()));
        editor.putString("academicYearId", String.valueOf(user.getCurrentAcademicYearId()));
        editor.putString("username", user.getUserName());
        editor.putString("name", user.getProfileName());
        editor.putString("profileName", user.getProfileName());
        editor.putString("schoolName", user.getSchoolName());
        editor.putString("emailId", user.getUserEmailId());
        editor.putString("mobileNumber", user.getMobileNumber());
        editor.putString("designation", user.getUserDesignation());
        editor.putString("userProfilePhoto", user.getUserProfilePicture());
        editor.putBoolean("isNotASchool", user.isNotASchool());
        editor.putString("regId", Config.registeredDeviceToken);
        editor.putString("userPrivileges", new Gson().toJson(details.getUserPrivilege()));
        editor.putString("referralCodes", new Gson().toJson(user.getReferralCodes()));
        if (parentChild != null) {
            editor.putString("childId", String.valueOf(parentChild.getStudentId()));
            if (parentChild.getChildDetails() != null) {
                editor.putString("studentName", parentChild.getChildDetails().getName());
            }
            if (parentChild.getParentDetails() != null) {
                editor.putString("parentName", parentChild.getParentDetails().getName());
            }
        } else {
            editor.putString("childId", String.valueOf(user.getUserId()));
        }
        if (classSection != null && classSection.getClassSection() != null) {
            editor.putString("classId", String.valueOf(classSection.getClassSection().getClassId()));
            editor.putInt("classSectionId", classSection.getClassSectionId());
        }
        if (modules != null) {
            editor.putBoolean("hasMarksModule", modules.isHasMarksModule());
            editor.putBoolean("hasFeesModule", modules.isHasPayFeeModule());
            editor.putBoolean("hasNormalAttendance", modules.isHasNormalAttendanceModule());
            editor.putBoolean("hasAdvancedAttendance", modules.isHasAdvanceAttendanceModule());
            editor.putBoolean("hasGroupAttendance", modules.isHas_group_attendance());
            editor.putBoolean("hasBusTracking", modules.isHasBusTrackModule());
            editor.putBoolean("hasAssignmentModule", modules.isHasAssignmentModule());
            editor.putBoolean("hasPlacementModule", modules.isHasPlacementModule());
            editor.putBoolean("hasLibrary", modules.isHasLibrary());
            editor.putBoolean("hasLeave", modules.hasLeave());
            editor.putBoolean("hasTimeTable", modules.hasTimeTable());
            editor.putBoolean("hasBirthday", modules.hasBirthdayModule());
            editor.putBoolean("hasCertificates", modules.isHas_certificates());
            editor.putBoolean("hasExamination", modules.isHas_examination());
            editor.putBoolean("hasSyllabus", modules.hasSyllabusModule());
            editor.putBoolean("hasOnlinePayment", modules.has_online_payment());
            editor.putBoolean("hasCelebrationsModule", modules.hasCelebrationsModule());
            editor.putBoolean("hasCompetitionsTab", modules.has_competitions_tab());
            editor.putBoolean("hasTeachingAssistant", modules.isHas_teachingAssistant());
            editor.putBoolean("hasTeachingAssistantTab", modules.has_teachingAssistant_tab());
            editor.putBoolean("hasVawmeTab", modules.has_vawme_tab());
        }
        if (details.getSmsPrivileges() != null) {
            editor.putBoolean("hasSmsPoll", details.getSmsPrivileges().isPoll());
        }
        editor.apply();
        databaseHandler.saveLoginDetails(details);

        showLoadingIndicatorDialog(false, null, activity, true);
        activity.startActivity(new Intent(activity, MainActivity.class));
        if (finishActivity) {
            activity.finish();
        }
    }

    /** Forgets the signed-in user: the preferences and the local database are emptied. */
    public static void logoutCurrentUser(Context context) {
        context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
        databaseHandler.clearAllTables();
    }

    /**
     * Cloudinary's configuration for uploads. The JVM property peltavio.server, when set, points
     * the uploads at that server's /cloudinary path.
     */
    public static Map<String, String> getConfig() {
        Map<String, String> config = new HashMap<>();
        config.put("cloud_name", "peltavio");
        config.put("api_key", "peltavio-app");
        config.put("api_secret", "peltavio-app-secret");
        if (System.getProperty("peltavio.server") != null) {
            config.put("upload_prefix", System.getProperty("peltavio.server") + "/cloudinary");
        }
        return config;
    }

    /**
     * Shows the upload's notification under the given id: with a progress bar while inProgress,
     * and kept in place while ongoing.
     */
    public static void showUploadProgressInNotificationBar(Context context, int notificationId, String text, int max, boolean inProgress, boolean ongoing) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("uploads", "Uploads", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "uploads")
                .setSmallIcon(inProgress ? android.R.drawable.stat_sys_upload : android.R.drawable.stat_sys_upload_done)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(ongoing);
        if (inProgress) {
            builder.setProgress(max, 0, true);
        }
        manager.notify(notificationId, builder.build());
    }

    public static String getAppVersion() {
        try {
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's first address other than loopback, IPv4 or IPv6 as asked; "" when it has none. */
    public static String getDeviceIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A date given as MM-dd-yyyy, shown as dd MMM yyyy; any other text is returned as it is. */
    public static String formatDateFromMMddyyyy(String date) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            parser.setLenient(false);
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(parser.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Keeps the messages that still wait for the admin's approval in the preferences, as JSON. */
    public static void putUnapprovedMessageListToSharedPreference(List<UnApprovedMessageListResponse.ResponseObject> list) {
        sharedpreferences.edit().putString("unapprovedMessageList", new Gson().toJson(list)).apply();
    }

    /** A multipart part of this name carrying the local file at this path. */
    public static MultipartBody.Part prepareFilePart(String name, String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /** Keeps a fee list in the user's preferences under the key, as JSON. */
    public static void putListToSharedPreference(Context context, String key, List<AdminDueListResponseDetails> list) {
        context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** Whether two fee lists differ in any entry or field. */
    public static boolean checkForChangesInFeesList(List<AdminDueListResponseDetails> oldList, List<AdminDueListResponseDetails> newList) {
        return !new Gson().toJson(oldList).equals(new Gson().toJson(newList));
    }

    /** Keeps the bus-tracking person of the signed-in user in the preferences, as JSON. */
    public static void saveCreateMinifiedPersonModel(CreateMinifiedPersonModel model, Context context) {
        context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("createMinifiedPersonModel", getJsonFromObject(model)).apply();
    }

    public static String getJsonFromObject(Object object) {
        return new Gson().toJson(object);
    }

    /** Opens the link in the app that views it, such as the browser or a meeting app. */
    public static void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    public static int getDeviceWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** The id of a YouTube video in its watch, short (youtu.be) or embed link; "" when the link has none. */
    public static String getYoutubeVideoIdFromUrl(String url) {
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/)([\\w-]{11})").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** The JSON read back as the given type, such as a List of a model. */
    public static Object getListFromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Reports an exception that a screen caught, with what it was doing, to the school's server. */
    public static void sendExceptionToServer(Exception e, String details) {
        Map<String, String> report = new HashMap<>();
        report.put("userId", sharedpreferences.getString("userId", ""));
        report.put("exception", Log.getStackTraceString(e));
        report.put("details", details);
        PeltavioRestClient.getInstance().getApiService().logException(report).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
