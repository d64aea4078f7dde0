/*
 * Permissions.with collects distinct permissions, and request or grRequestPermissions hand a copy
 * of them to a Request. Request.start adds a PermissionFragment for the runtime permissions not
 * yet granted; its answer, or an empty runtime list, leads to askNotificationSetting, which may
 * open a settings screen whose return arrives through onActivityResult. Each route ends in
 * Request.finish, which re-checks every permission and calls the callback. The static
 * pendingSettingsRequest holds at most one waiting request; a newer one replaces it.
 */
package com.midatix.mobile.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: Permissions.with(context).permission(p).request(callback).
 * Runtime permissions are asked through a headless Fragment, so the host activity need not forward
 * onRequestPermissionsResult. "android.permission.NOTIFICATION_SERVICE" is not a manifest
 * permission but the app's notifications-enabled setting: it counts as granted when notifications
 * are enabled, and asking for it opens the app's notification settings; the answer is read when
 * that screen returns through {@link #onActivityResult(int, int, Intent)}.
 */
public class Permissions {

    public static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    /**
     * The two codes differ so a permissions answer and a settings result are told apart.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x5A01;
    private static final int REQUEST_CODE_NOTIFICATION_SETTINGS = 0x5A02;
    private static final String FRAGMENT_TAG = "hyper_permissions";

    /** The request waiting for the notification settings screen to return. */
    private static Request pendingSettingsRequest;

    private final Context context;
    /**
     * Free of duplicates, in insertion order; request copies it, so later permission calls do not
     * change a running request.
     */
    private final List<String> permissions = new ArrayList<>();

    private Permissions(Context context) {
        this.context = context;
    }

    public static Permissions with(Context context) {
        return new Permissions(context);
    }

    public Permissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    /**
     * The context given to {@link #with(Context)} must be an Activity.
     */
    public void request(OnPermissionCallback callback) {
        // A context that is not an Activity throws ClassCastException here, before anything is
        // asked.
        new Request((Activity) context, new ArrayList<>(permissions), callback).start();
    }

    /**
     * Uses only its arguments, not this instance's context or list; the lister is wrapped into an
     * OnPermissionCallback, and a null lister fails only when the result arrives.
     */
    public void grRequestPermissions(Activity activity, List<String> permissions, final OnPermissionLister lister) {
        new Request(activity, new ArrayList<>(permissions), new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                lister.onGranted(granted, all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                lister.onDenied(denied, never);
            }
        }).start();
    }

    /**
     * Below API 24 the notification entry always counts as granted, and below API 23 every other
     * permission does, as runtime checks start at 23.
     */
    public static boolean isGranted(Context context, String permission) {
        if (NOTIFICATION_SERVICE.equals(permission)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return true;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager.areNotificationsEnabled();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * HySDK forwards every activity result here; only the notification settings screen's is used.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read; finish re-checks the notification setting itself.
        if (requestCode != REQUEST_CODE_NOTIFICATION_SETTINGS || pendingSettingsRequest == null) {
            return;
        }
        Request request = pendingSettingsRequest;
        // Cleared before finish so a second result with the same code does not call back again.
        pendingSettingsRequest = null;
        request.finish();
    }

    /**
     * One request: runtime permissions first, then the notification setting, then the callback.
     */
    private static class Request {
        private final Activity activity;
        private final List<String> permissions;
        private final OnPermissionCallback callback;

        Request(Activity activity, List<String> permissions, OnPermissionCallback callback) {
            this.activity = activity;
            this.permissions = permissions;
            this.callback = callback;
        }

        /**
         * Example: [CAMERA, NOTIFICATION_SERVICE] with CAMERA granted leaves runtime empty, so no
         * fragment is added and the notification step follows at once; an empty request ends in
         * onGranted([], true).
         */
        void start() {
            List<String> runtime = new ArrayList<>();
            for (String permission : permissions) {
                if (!NOTIFICATION_SERVICE.equals(permission) && !isGranted(activity, permission)) {
                    runtime.add(permission);
                }
            }
            if (runtime.isEmpty()) {
                askNotificationSetting();
                return;
            }
            PermissionFragment fragment = new PermissionFragment();
            fragment.request = this;
            fragment.runtimePermissions = runtime.toArray(new String[0]);
            // commitAllowingStateLoss lets this run after the activity saved its state; the
            // fragment asks in its onCreate and then calls askNotificationSetting.
            activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }

        void askNotificationSetting() {
            // With no notification entry, or notifications already on, the result is reported
            // right away.
            if (!permissions.contains(NOTIFICATION_SERVICE) || isGranted(activity, NOTIFICATION_SERVICE)) {
                finish();
                return;
            }
            Intent intent = new Intent();
            // API 26 and up open the app's notification settings; older versions open the app
            // details screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            }
            try {
                // Set before startActivityForResult so the result finds it; when no activity
                // handles the intent it is reset and finish reports the current state.
                pendingSettingsRequest = this;
                activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            } catch (ActivityNotFoundException e) {
                pendingSettingsRequest = null;
                finish();
            }
        }

        /**
         * Example: CAMERA granted and LOCATION refused with a rationale still shown give
         * onGranted([CAMERA], false) then onDenied([LOCATION], false); a refused notification
         * setting is denied but never sets never.
         */
        void finish() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // After a refused prompt, no rationale means "don't ask again" was chosen.
                    if (!NOTIFICATION_SERVICE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !activity.shouldShowRequestPermissionRationale(permission)) {
                        never = true;
                    }
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(granted, true);
                return;
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, false);
            }
            callback.onDenied(denied, never);
        }
    }

    /**
     * Headless fragment that asks for runtime permissions and receives the answer itself.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * request and runtimePermissions live only in memory, not in the Bundle, so a fragment
         * re-created by the system has neither.
         */
        private Request request;
        private String[] runtimePermissions;

        public PermissionFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Re-created by the system without its request: nothing to ask.
                remove();
                return;
            }
            // Reached only on API 23 and up: below 23 isGranted passes every runtime permission,
            // so start never adds the fragment.
            requestPermissions(runtimePermissions, REQUEST_CODE_PERMISSIONS);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // grantResults are not read; finish re-checks each permission instead.
            if (requestCode != REQUEST_CODE_PERMISSIONS || request == null) {
                return;
            }
            Request current = request;
            // Cleared first so a repeated delivery stops at the check above and the request is not
            // finished twice.
            request = null;
            remove();
            current.askNotificationSetting();
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
