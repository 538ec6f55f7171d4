package com.peltavio.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEvent {
    /**
     * Set by each screen with FirebaseAnalytics.getInstance before it logs.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Records the screen as current and logs a select_content event carrying the label as item
     * name and the screen as content type. Does nothing when analytics is null.
     */
    public static void sendLogToFirebase(FirebaseAnalytics analytics, Activity activity, String screen, String label) {
        if (analytics == null) return;
        analytics.setCurrentScreen(activity, screen, null);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, screen);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
