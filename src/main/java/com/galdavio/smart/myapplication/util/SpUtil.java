/*
 * Reads and writes the stored language through a single cached SharedPreferences instance that
 * both accessors share. MODE_PRIVATE keeps the file to this app.
 */
package com.galdavio.smart.myapplication.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galdavio.smart.myapplication.Constants;

/**
 * The app's SharedPreferences file Constants.SP_NAME, which keeps the chosen language under
 * Constants.SP_LANGUAGE_NAME.
 */
public class SpUtil {
    /**
     * Shared by all callers for the life of the process; it is null until the first call.
     */
    private static SharedPreferences sp;

    /**
     * The file is kept after the first call, because activities ask from attachBaseContext, before
     * their own context can reach it; the Application (MyApp.onCreate runs first) fetches it anew.
     */
    public static SharedPreferences getInstances(Context context) {
        if (sp == null || context instanceof Application) {
            // The application context is used even when an Activity is passed in, so the cached
            // reference never points at an activity.
            sp = context.getApplicationContext().getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * Constants.LANGUAGE_DEFAULT until a language is stored.
     */
    public static String getCurrentLanguage(Context context) {
        return getInstances(context).getString(Constants.SP_LANGUAGE_NAME, Constants.LANGUAGE_DEFAULT);
    }

    public static void setCurrentLanguage(String language, Context context) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        getInstances(context).edit().putString(Constants.SP_LANGUAGE_NAME, language).apply();
    }
}
