/*
 * Reads and writes single string, int, long and boolean values in one private SharedPreferences
 * file, fetched anew on every call from either a given Context or the application HySDK holds.
 * Each getter catches the ClassCastException that a key stored with another type raises, and
 * returns the default instead. Each writer opens its own editor for one value.
 */
package com.midatix.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midatix.mobile.base.HySDK;

/**
 * The SDK's persisted key/value store: one private preferences file of the application held by
 * HySDK. A missing key reads as "", 0, 0L or false; so does a key stored with another type.
 */
public class SPUtil {
    /**
     * Every accessor goes through this name, so changing it leaves values already saved on devices
     * unreachable.
     */
    private static final String FILE_NAME = "hyper_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Relies on the application held by HySDK; getBoolean(Context, String) is the only accessor
     * that takes its own context instead.
     */
    private static SharedPreferences prefs() {
        return prefs(HySDK.getInstance().getApplication());
    }

    public static String getString(String key) {
        try {
            return prefs().getString(key, "");
        } catch (ClassCastException e) {
            return "";
        }
    }

    public static int getInt(String key) {
        try {
            return prefs().getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public static long getLong(String key) {
        try {
            return prefs().getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(HySDK.getInstance().getApplication(), key);
    }

    public static boolean getBoolean(Context context, String key) {
        try {
            return prefs(context).getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public static void share(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so an
        // immediate getString sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void share(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void share(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void share(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
