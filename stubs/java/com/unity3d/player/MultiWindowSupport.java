// Stand-in for the Unity engine's multi-window helper. Resizable windows are allowed when the activity's
// meta-data "unity.allow-resizable-window" is true (false when absent).
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.WeakHashMap;

public final class MultiWindowSupport {
    private static final WeakHashMap<Activity, Boolean> savedModes = new WeakHashMap<>();

    private MultiWindowSupport() {
    }

    public static boolean getAllowResizableWindow(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("unity.allow-resizable-window", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void saveMultiWindowMode(Activity activity) {
        savedModes.put(activity, activity.isInMultiWindowMode());
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity) {
        Boolean saved = savedModes.get(activity);
        return (saved == null || !saved) && activity.isInMultiWindowMode();
    }
}
