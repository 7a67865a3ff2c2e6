/*
 * Stores the application instance in onCreate so static helpers can reach a Context and the
 * private preference file. Before onCreate has run, getContext returns null and the preference
 * methods fail.
 */
package com.yr.appdata;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application. Gives the helpers the app context and keeps the app's preferences.
 */
public class AppContext extends Application {

    private static final String PREF_NAME = "app_pref";

    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPref(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putPref(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}
