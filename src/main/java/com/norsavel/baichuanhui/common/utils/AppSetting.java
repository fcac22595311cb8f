package com.norsavel.baichuanhui.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsavel.baichuanhui.common.application.BaseApplication;

/**
 * The app's saved settings (keys in CommonString). Reads the preferences on every call, so it
 * works from field initialisers as soon as the application exists.
 */
public class AppSetting {

    private static final String PREFS_NAME = "baichuanhui_setting";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved text, or "" when nothing is saved. */
    public static String getString(String key) {
        String value = prefs().getString(key, "");
        return value == null ? "" : value;
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The saved flag, false when nothing is saved. */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
