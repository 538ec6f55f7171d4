package com.peltavio.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.databaseHelper.models.UserLog;
import com.peltavio.userLogs.model.response.core.AddObject;
import com.peltavio.userLogs.server.CallUsersLogApi;
import com.peltavio.userLogs.viewInterfaces.UsersLogView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class FirebaseEvent {
    /**
     * Set by each screen with FirebaseAnalytics.getInstance before it logs.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Uploads the user's log of it to the school's server (the screen as the place, the label as
     * the action), then records the screen as current and logs a select_content event carrying
     * the label as item name and the screen as content type; that part does nothing when
     * analytics is null.
     */
    public static void sendLogToFirebase(FirebaseAnalytics analytics, Activity activity, String screen, String label) {
        uploadUserLog(activity, screen, label);
        if (analytics == null) return;
        analytics.setCurrentScreen(activity, screen, null);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, screen);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    private static void uploadUserLog(Activity activity, String place, String action) {
        String appVersion = "";
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        AddObject logs = new AddObject();
        logs.setUsersLogList(Collections.singletonList(new UserLog((int) SP.USER_ID(), place, action,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), appVersion, Build.MODEL, Build.VERSION.RELEASE, 0)));
        CallUsersLogApi.handleUsersLogRequest(logs, new UsersLogView() {
            @Override
            public void onUploadUsersLogFailure(String message) {
            }

            @Override
            public void onUploadUsersLogSuccess(String message) {
            }
        });
    }
}
