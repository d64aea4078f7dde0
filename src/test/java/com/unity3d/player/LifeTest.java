/*
 * Robolectric tests that drive the game activity through the GameTestBase helpers and check what
 * reaches the backend's role, event and heartbeat records, the analytics loggers and the game's
 * callback recorder. Most tests begin with launchAndInit and a fresh registered login, then call
 * the activity's SDK entry points and poll with waitFor, because delivery happens off the calling
 * thread. Backend records come back as lists of string maps; the static helpers filter them by the
 * logged-in uid and turn one field into a list string, so order-sensitive checks compare a single
 * string.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.f.s.SDKACb;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midatix.mobile.HyAPI;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.dialog.ExitDialog;
import com.midatix.mobile.permissions.OnPermissionLister;
import com.midatix.mobile.plugin.XxActivityCallback;
import com.midatix.mobile.plugininterface.ActivityCallback;
import com.midatix.mobile.task.PingTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rotd.gp.R;

public class LifeTest extends GameTestBase {

    /**
     * Keeps the records whose field equals value, in their original order; a record without the
     * key gives null and is dropped, while a null value would throw. Example: filtering on
     * "userid" = uid drops rows that other accounts sent to the same backend.
     */
    private static List<Map<String, String>> where(List<Map<String, String>> records, String key, String value) {
        return records.stream().filter(r -> value.equals(r.get(key))).collect(Collectors.toList());
    }

    /**
     * Renders one field of each record in list form, e.g. dataType over the seven role rows gives
     * "[2, 3, 4, 5, 9, 10, 11]"; a missing field prints as "null".
     */
    private static String values(List<Map<String, String>> records, String key) {
        return records.stream().map(r -> r.get(key)).collect(Collectors.toList()).toString();
    }

    /**
     * Serialises the SDK's custom data with Gson and parses it back, so fields can be read by name
     * whatever its Java type is; this throws if the data does not serialise to a JSON object.
     */
    private static JsonObject customData() {
        return JsonParser.parseString(new Gson().toJson(HyAPI.getInstance().getCustomData())).getAsJsonObject();
    }

    @Test
    public void roleDataOfEachTypeReachesTheBackendTheRoleStoreAndTheObservers() {
        launchAndInit();
        String uid = server.accountByEmail(registerAndLogin()).getUserId();
        // Clearing the logger here means the final assertion sees only events caused by the role
        // loop, not the registration's.
        AppEventsLogger.clearLoggedEvents();
        // Seven data types are sent in this order, and the backend must store one row for each, in
        // the same order.
        for (int type : new int[] {2, 3, 4, 5, 9, 10, 11}) {
            GaoreENSDKLogParam p = new GaoreENSDKLogParam();
            p.setDataType(type);
            p.setServerID("s" + type);
            p.setServerName("Server " + type);
            p.setRoleID("r" + type);
            p.setRoleName("Hero" + type);
            // The level is derived from the type, e.g. type 11 gives "21".
            p.setRoleLevel("" + (10 + type));
            p.setVip(type);
            activity.GaoreENSDKLog(p);
            if (type == 2) {
                assertEquals("", customData().get("role_id").getAsString()); // below 3 no role is kept
            }
        }
        // Both conditions are polled together because role rows and event rows arrive separately
        // and asynchronously.
        waitFor(() -> where(server.roleData(), "userid", uid).size() == 7
                && where(server.events(), "uid", uid).size() == 2);
        assertEquals("[2, 3, 4, 5, 9, 10, 11]", values(where(server.roleData(), "userid", uid), "dataType"));
        List<Map<String, String>> events = where(server.events(), "uid", uid);
        // Only two of the seven role calls produce backend events, and the expected action ids and
        // values are fixed in this order.
        assertEquals("[52, 53]", values(events, "sdk_action_id"));
        assertEquals("[14, 5]", values(events, "sdk_action_value"));
        // After the loop the custom data holds the last role sent, which is type 11.
        JsonObject data = customData();
        assertEquals(uid, data.get("uid").getAsString());
        assertEquals("r11 Hero11 s11", data.get("role_id").getAsString() + " " + data.get("role_name").getAsString()
                + " " + data.get("server_id").getAsString());
        // Three logger events are expected, in exactly this order.
        assertEquals("[fb_mobile_tutorial_completion, fb_mobile_achievement_unlocked, fb_mobile_level_achieved]",
                AppEventsLogger.getLoggedEvents().toString());
    }

    @Test
    public void gameAndSdkEventsReachTheBackendAndTheAnalytics() {
        // The loggers are cleared before launch so that the events fired during launch ("active",
        // "open") appear at the head of each list.
        AppsFlyerLib flyer = AppsFlyerLib.getInstance();
        flyer.clearLoggedEvents();
        FirebaseAnalytics.clearLoggedEvents();
        AppEventsLogger.clearLoggedEvents();
        launchAndInit();
        // Waiting for "open" before registering keeps it ahead of "reg" in the asserted order.
        waitFor(() -> flyer.getLoggedEvents().stream().anyMatch(e -> e.name.equals("open")));
        String uid = server.accountByEmail(registerAndLogin()).getUserId();
        activity.GaoreENSDKFlyerEvent("tutorial_done");
        Map<String, String> gold = new HashMap<>();
        gold.put("gold", "5");
        HyAPI.getInstance().trackEvent("spend_gold", gold);
        GaoreENSDKPayParam pay = new GaoreENSDKPayParam();
        // nanoTime gives a product id not used earlier in the run.
        pay.setProductId("gems" + System.nanoTime());
        pay.setProductName("Gems");
        pay.setPrice(4.99f);
        // Tells the billing client to accept the next purchase flow, so GaoreENSDKPay can
        // complete.
        BillingClient.approveNextPurchase();
        playerPauses();
        activity.GaoreENSDKPay(pay);
        // The pay result reaches the game callback, while the three backend events for this uid
        // arrive on their own; the test needs both.
        waitFor(() -> game.has("OnSDKPayResult true") && where(server.events(), "uid", uid).size() == 3);

        List<Map<String, String>> sent = where(server.events(), "uid", uid);
        // All three events carry the same action id; the value is the JSON of the extra
        // parameters, empty for the flyer event and for checkout.
        assertEquals("[54, 54, 54]", values(sent, "sdk_action_id"));
        assertEquals("[{}, {\"gold\":\"5\"}, {}]", values(sent, "sdk_action_value"));
        // Each event carries the version string that printVersion reports.
        assertEquals(HyAPI.getInstance().printVersion(), sent.get(0).get("sdk_version"));
        assertEquals("[active, open, reg, login, tutorial_done, spend_gold, checkout]",
                flyer.getLoggedEvents().stream().map(e -> e.name).collect(Collectors.toList()).toString());
        // Index 5 of the list above is spend_gold (0 active, 1 open, 2 reg, 3 login, 4
        // tutorial_done), which keeps the gold parameter.
        assertEquals("5", flyer.getLoggedEvents().get(5).values.get("gold"));
        // The Firebase list has no "open" but adds purchase_first and purchase after checkout.
        assertEquals("[active, reg, login, tutorial_done, spend_gold, checkout, purchase_first, purchase]",
                FirebaseAnalytics.getLoggedEvents().stream().map(e -> e.name).collect(Collectors.toList()).toString());
        assertEquals("[fb_mobile_complete_registration, fb_mobile_initiated_checkout]",
                AppEventsLogger.getLoggedEvents().toString());
    }

    @Test
    public void permissionRequestsReportBack() {
        launchAndInit();
        List<String> answers = new ArrayList<>();
        // Two permissions are requested together; the listener records one line per callback, so a
        // split outcome gives two lines.
        HyAPI.getInstance().requestPermissions(activity, Arrays.asList(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO), new OnPermissionLister() {
            @Override public void onGranted(List<String> permissions, boolean all) { answers.add("granted " + permissions + " " + all); }
            @Override public void onDenied(List<String> permissions, boolean never) { answers.add("denied " + permissions + " " + never); }
        });
        // The request runs as an activity started for result, which shows up only after the SDK's
        // asynchronous work.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Only the camera is granted before the result returns, so the answer splits into granted
        // [CAMERA] with all=false and denied [RECORD_AUDIO] with never=true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> answers.size() == 2);
        assertEquals("[granted [android.permission.CAMERA] false, denied [android.permission.RECORD_AUDIO] true]",
                answers.toString());

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Integer> codes = new ArrayList<>();
        // Two rounds: the first leaves notifications off after the settings screen, the second
        // turns them on.
        for (boolean enable : new boolean[] {false, true}) {
            // Notifications start disabled in each round so that the SDK shows its prompt dialog.
            shadowOf(notifications).setNotificationsEnabled(false);
            HyAPI.getInstance().requestNotificationPermission((code, info) -> codes.add(code));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_alert_ok) != null);
            // The dialog's OK button opens the app notification settings for result.
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_alert_ok).performClick();
            Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
            // The state set here is the one the SDK reads when the settings screen returns; the
            // result code itself is CANCELED in both rounds.
            shadowOf(notifications).setNotificationsEnabled(enable);
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
            // Each round adds one code, so the wait targets 1 and then 2.
            waitFor(() -> codes.size() == (enable ? 2 : 1));
        }
        // The disabled round reports 112 and the enabled round reports 111.
        assertEquals("[112, 111]", codes.toString());
    }

    @Test
    public void backAsksBeforeExitAndOnlyConfirmFinishesTheGame() {
        launchAndInit();
        // The exit dialog is checked through both routes: a raw back key event here and
        // onBackPressed below.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ExitDialog exit = waitForDialog(ExitDialog.class);
        // Cancel must close the dialog and leave the activity running.
        exit.findViewById(R.id.hyper_exit_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = waitForDialog(ExitDialog.class);
        assertFalse(activity.isFinishing());
        exit.findViewById(R.id.hyper_exit_sure).performClick();
        // Finishing is polled because the confirm button does not finish synchronously.
        waitFor(() -> activity.isFinishing());
        assertFalse(exit.isShowing());
    }

    @Test
    public void heartbeatRunsInTheForegroundAndAFailedPingMovesTheDomainSlot() throws Exception {
        // as on a device, the app sees its own task among the running ones
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Matching both top and base activity to UnityPlayerActivity lets the SDK's foreground
        // check find the game's task.
        task.topActivity = task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        // Only launched here, not initialised, so that the domain table can be set before
        // GaoreENSDKInit.
        launch();
        HySDK.getInstance().domainInfo.put("DOMAIN", "http://nohost.invalid");
        HySDK.getInstance().domainInfo.put("DOMAIN_BACKUP1", server.baseUrl().replace("127.0.0.1", "localhost"));
        activity.GaoreENSDKInit(game);
        // The failed ping is still reported, with network_status "0", and the SDK moves to backup
        // slot 1.
        waitFor(() -> where(server.heartbeats(), "server_id", "nohost.invalid").size() == 1);
        assertEquals("0", where(server.heartbeats(), "server_id", "nohost.invalid").get(0).get("network_status"));
        assertEquals(1, HySDK.getInstance().getBackup());

        // Pausing and stopping the activity must clear the private heartbeat timer, which is read
        // by reflection.
        controller.pause().stop();
        Field timer = PingTask.class.getDeclaredField("buzzerTimer");
        timer.setAccessible(true);
        assertNull(timer.get(PingTask.getInstance()));

        // Restart and resume start the heartbeat again, now on the backup domain, and report
        // network_status "1".
        controller.restart().resume();
        waitFor(() -> where(server.heartbeats(), "server_id", "localhost").size() == 1);
        assertEquals("1", where(server.heartbeats(), "server_id", "localhost").get(0).get("network_status"));
    }

    @Test
    public void lifecycleCallsReachTheActivityPluginAsTheActivityRoutesThem() throws Exception {
        launchAndInit();
        List<String> calls = new ArrayList<>();
        // A recording proxy wraps a real plugin: each call's method name is added to the list and
        // then forwarded, so the plugin's own behaviour still runs.
        ActivityCallback plugin = new SDKACb();
        // The private field of the callback singleton is overwritten by reflection to install the
        // proxy.
        Field field = XxActivityCallback.class.getDeclaredField("callbackPlugin");
        field.setAccessible(true);
        field.set(XxActivityCallback.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ActivityCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(plugin, args);
                }));
        // The expected list has no onStop or onStart, so only the lifecycle calls the activity
        // routes reach the plugin.
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent("game.open"));
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        controller.saveInstanceState(new Bundle());
        // Request code 7 and the RESULT_OK reply must come back through onActivityResult.
        activity.startActivityForResult(new Intent("game.pick"), 7);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> calls.contains("onActivityResult"));
        // The final pause, stop and destroy add only onPause and onDestroy.
        controller.pause().stop().destroy();
        assertEquals("[onPause, onRestart, onResume, onNewIntent, onConfigurationChanged, onSaveInstanceState, "
                + "onActivityResult, onPause, onDestroy]", calls.toString());
        // onNewIntent also replaces the activity's intent with the new one.
        assertEquals("game.open", activity.getIntent().getAction());
    }
}
