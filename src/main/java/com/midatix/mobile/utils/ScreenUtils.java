package com.midatix.mobile.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    /** Width of the screen in px for the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in px for the current orientation. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The display size as "<width>x<height>" in px (e.g. "1080x2340"); "" if unknown. */
    public static String getScreenResolution() {
        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            return metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }
}
