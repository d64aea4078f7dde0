package com.midatix.mobile.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Access to the main thread.
 */
public class HandlerUtil {
    private static volatile Handler handler;

    /** A Handler on the main looper. */
    public static Handler getHandler() {
        if (handler == null) {
            synchronized (HandlerUtil.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    /** Posts the task to the main thread; it always runs later, even when called there. */
    public static void runOnMainThread(Runnable runnable) {
        getHandler().post(runnable);
    }
}
