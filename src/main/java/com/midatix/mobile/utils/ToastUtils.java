/*
 * Shows a short toast at once when called on the main looper's thread, and otherwise posts the
 * same call to HandlerUtil's handler. The resource overload resolves its string first, then reuses
 * the text path and its checks.
 */
package com.midatix.mobile.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks. Empty texts are skipped.
 */
public class ToastUtils {

    public static void toastShow(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Compares loopers, so a background thread with no looper also takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void toastShow(Context context, int resId) {
        if (context == null) {
            return;
        }
        // A resource that resolves to an empty string is then dropped by the text overload's
        // emptiness check.
        toastShow(context, context.getString(resId));
    }
}
