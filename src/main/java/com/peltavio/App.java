package com.peltavio;

import android.app.Application;
import android.content.Context;

import com.peltavio.databaseHelper.DatabaseHandler;
import com.peltavio.utils.AppUtils;

/**
 * The Application: gives the whole app its context, and opens the user's preferences and the
 * local database once at start.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, MODE_PRIVATE);
        AppUtils.classSectionsharedpreferences = getSharedPreferences("ClassSectionLabels", MODE_PRIVATE);
        AppUtils.databaseHandler = new DatabaseHandler(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
