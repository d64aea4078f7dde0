package com.midatix.mobile.utils;

import android.util.Log;

/**
 * SDK log under the tag "HYPER_100". A null message is logged as "null".
 */
public class LogUtil {
    private static final String TAG = "HYPER_100";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
