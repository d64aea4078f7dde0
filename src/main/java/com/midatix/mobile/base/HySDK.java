/*
 * Acts as the process-wide hub that the host application and its activities report to.
 * onAppAttachBaseContext loads the plugin table, the SDK parameters and the domain table, then
 * builds the proxy listeners named in APP_PROXY_NAME. onAppCreate forwards creation to those
 * listeners, registers this object for activity lifecycle callbacks and raises ON_INIT. Server
 * hosts are picked from the domain table by a backup index kept in SPUtil; setBackupPlan rotates
 * that index, and it falls back to 0 once BACKUP_TIME has passed since the last switch. Started
 * and stopped activities are counted to detect leaving and returning to the foreground, which
 * stops or restarts PingTask, while the other activity hooks forward to XxActivityCallback.
 */
package com.midatix.mobile.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.http.x;
import com.midatix.mobile.interfaces.HyAppListener;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.ObserverManager;
import com.midatix.mobile.permissions.Permissions;
import com.midatix.mobile.plugin.XxActivityCallback;
import com.midatix.mobile.plugin.XxPay;
import com.midatix.mobile.plugin.XxSocial;
import com.midatix.mobile.plugin.XxUser;
import com.midatix.mobile.task.PingTask;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through getInstance. Its fields are filled by the app-level hooks, so the getters
 * that read developInfo or domainInfo return empty strings or 0 until onAppAttachBaseContext has
 * run.
 */
public class HySDK implements Application.ActivityLifecycleCallbacks {
    private static HySDK instance = null;
    /**
     * Set by the host through setActivity. PluginFactory.initPlugin passes it to plugin
     * constructors, and back2App falls back to it when application is null.
     */
    public Activity mActivity;
    public SDKParams developInfo;
    public SDKDomain domainInfo;
    public Application application;
    /**
     * Returned by the string getters that read developInfo or domainInfo when the key is absent,
     * so callers get an empty string instead of null.
     */
    private final String emptyString = "";
    /**
     * Counts activities that are started but not yet stopped. Reaching 1 in onActivityStarted
     * marks coming to the foreground, and falling to 0 in onActivityStopped marks leaving it.
     */
    private int countActivity = 0;
    /**
     * True between leaveApp and back2App. It starts false, so the first activity start after
     * launch does not call back2App.
     */
    private boolean isBackground = false;
    /**
     * Proxy application objects built from APP_PROXY_NAME. The list is cleared and refilled on
     * each onAppAttachBaseContext, then notified of create and configuration changes.
     */
    private List<HyAppListener> applicationListeners;

    private HySDK() {
        applicationListeners = new ArrayList<HyAppListener>(2);
    }

    /**
     * Checks again inside the class lock, so a thread that waited on the lock does not construct a
     * second instance.
     */
    public static HySDK getInstance() {
        if (instance == null) {
            synchronized (HySDK.class) {
                if (instance == null) {
                    instance = new HySDK();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 程序入口
     */
    public void init() {
        // All four init calls share one try, so an exception from an earlier call skips the later
        // ones. The exception is only printed, not rethrown.
        try {
            XxPay.getInstance().init();
            XxUser.getInstance().init();
            XxActivityCallback.getInstance().init();
            XxSocial.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getChannelModule() {
        if (developInfo != null && developInfo.contains("CHANNEL_MODULE")) {
            return developInfo.getString("CHANNEL_MODULE");
        }
        return emptyString;
    }

    public String getFBPermissions() {
        return AppUtils.getStringFromMateData("FB_PERMISSIONS");
    }

    /**
     * Returns 0 when parameters are not loaded or the key is absent. A non-numeric HYPER_CHANNELID
     * makes getInt throw NumberFormatException.
     */
    public int getChannelId() {
        if (developInfo != null && developInfo.contains("HYPER_CHANNELID")) {
            return developInfo.getInt("HYPER_CHANNELID");
        }
        return 0;
    }

    public String getChannelKey() {
        if (developInfo != null && developInfo.contains("HYPER_CHANNEL_KEY")) {
            return developInfo.getString("HYPER_CHANNEL_KEY");
        }
        return emptyString;
    }

    public String getStoreName() {
        if (developInfo != null && developInfo.contains("STORE_NAME")) {
            return developInfo.getString("STORE_NAME");
        }
        return emptyString;
    }

    public String getGameVersion() { // app version
        return AppUtils.getStringFromMateData("HYPER_GAME_VERSION");
    }

    public String getAppID() {
        return AppUtils.getStringFromMateData("HYPER_GAME_ID");
    }

    public String getAppKey() {
        return AppUtils.getStringFromMateData("HYPER_APP_KEY");
    }

    private boolean checkDomainInfoKey(String key) {
        return (domainInfo != null && domainInfo.contains(key));
    }

    /**
     * Picks the host by the stored backup index: 0 reads DOMAIN, 1 and 2 defer to the backup
     * getters, and any other index gives an empty string. A missing DOMAIN key returns empty even
     * when backup keys exist, because that check comes first.
     */
    public String getDomain() { // domain
        if (!checkDomainInfoKey("DOMAIN")) {
            return emptyString;
        }
        String value = emptyString;
        if (getBackup() == 0) {
            value = domainInfo.getString("DOMAIN");
        } else if (getBackup() == 1) {
            value = getDomainBackup1();
        } else if (getBackup() == 2) {
            value = getDomainBackup2();
        }
        LogUtil.i("domian : " + value);
        return value;
    }

    public String getDomainBackup1() {
        if (!checkDomainInfoKey("DOMAIN_BACKUP1")) {
            return emptyString;
        }
        LogUtil.i("getDomainBackup1");
        return domainInfo.getString("DOMAIN_BACKUP1");
    }

    public String getDomainBackup2() {
        if (!checkDomainInfoKey("DOMAIN_BACKUP2")) {
            return emptyString;
        }
        LogUtil.i("getDomainBackup2");
        return domainInfo.getString("DOMAIN_BACKUP2");
    }

    /**
     * Uses the same index selection as getDomain over the DOMAIN_MSDK keys, without logging. For
     * example, index 2 returns DOMAIN_MSDK_BACKUP2, or empty if that key is absent.
     */
    public String getDomainMsdk() { // msdk domain
        if (!checkDomainInfoKey("DOMAIN_MSDK")) {
            return emptyString;
        }
        String msdk_host = emptyString;
        if (getBackup() == 0) {
            msdk_host = domainInfo.getString("DOMAIN_MSDK");
        } else if (getBackup() == 1) {
            msdk_host = getDomainMsdkBackup1();
        } else if (getBackup() == 2) {
            msdk_host = getDomainMsdkBackup2();
        }
        return msdk_host;
    }

    public String getDomainMsdkBackup1() {
        if (!checkDomainInfoKey("DOMAIN_MSDK_BACKUP1")) {
            return emptyString;
        }
        LogUtil.i("getDomainMsdkBackup1");
        return domainInfo.getString("DOMAIN_MSDK_BACKUP1");
    }

    public String getDomainMsdkBackup2() {
        if (!checkDomainInfoKey("DOMAIN_MSDK_BACKUP2")) {
            return emptyString;
        }
        LogUtil.i("getDomainMsdkBackup2");
        return domainInfo.getString("DOMAIN_MSDK_BACKUP2");
    }

    public String getDomainHeart() { // heartbeat domian
        if (!checkDomainInfoKey("DOMAIN_HEART")) {
            return emptyString;
        }
        String value = emptyString;
        if (getBackup() == 0) {
            value = domainInfo.getString("DOMAIN_HEART");
        } else if (getBackup() == 1) {
            value = getDomainHeartBackup1();
        } else if (getBackup() == 2) {
            value = getDomainHeartBackup2();
        }
        LogUtil.i("getDomainHeart : " + value);
        return value;
    }

    public String getDomainHeartBackup1() {
        if (!checkDomainInfoKey("DOMAIN_HEART_BACKUP1")) {
            return emptyString;
        }
        LogUtil.i("getDomainBackup1");
        return domainInfo.getString("DOMAIN_HEART_BACKUP1");
    }

    public String getDomainHeartBackup2() {
        if (!checkDomainInfoKey("DOMAIN_HEART_BACKUP2")) {
            return emptyString;
        }
        LogUtil.i("getDomainBackup2");
        return domainInfo.getString("DOMAIN_HEART_BACKUP2");
    }

    /**
     * The default is 1000*60*60*24*3 = 259,200,000 ms, which is three days and still fits in int
     * before widening to long. A configured value must be a plain number of milliseconds, or
     * parseLong throws.
     */
    public long getBackupTime() { // 多久恢復備援 毫秒
        if (!checkDomainInfoKey("BACKUP_TIME")) {
            return 1000 * 60 * 60 * 24 * 3;
        }
        return Long.parseLong(domainInfo.getString("BACKUP_TIME"));
    }

    public long getBackupLastTime() { // 最後一次切換備援時間
        return SPUtil.getLong("LAST_TIME_BACKUP");
    }

    public void setBackupLastTime(long time) {
        SPUtil.share("LAST_TIME_BACKUP", time);
    }

    public int getBackup() { // 當前備援 0 正確
        return SPUtil.getInt("DOMAIN_BACKUP");
    }

    /**
     * Only a non-zero index refreshes the timestamp. Each further switch, such as 1 to 2, restarts
     * the BACKUP_TIME window, while returning to 0 leaves the old time in place.
     */
    public void setBackup(int backup) { // 預設為0 = 正確
        SPUtil.share("DOMAIN_BACKUP", backup);
        LogUtil.d("setBackup:backup:" + backup);
        if (backup != 0) {
            setBackupLastTime(System.currentTimeMillis());
        }
    }

    /**
     * An index outside 0 to 2 is left unchanged. For example, starting at 1 this stores 2 and
     * records the current time through setBackup.
     */
    public void setBackupPlan() { // 0 -> 1 -> 2 -> 0
        if (getInstance().getBackup() == 0) {
            getInstance().setBackup(1);
        } else if (getInstance().getBackup() == 1) {
            getInstance().setBackup(2);
        } else if (getInstance().getBackup() == 2) {
            getInstance().setBackup(0);
        }
    }

    /**
     * Sends ON_ACTIVE only while the first_open flag reads false, and sends ON_OPEN on every call.
     * This method reads the flag but never writes it.
     */
    public void checkFirstOpen() {
        if (!SPUtil.getBoolean("first_open")) {
            ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_ACTIVE));
        }
        ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_OPEN));
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Expects onAppAttachBaseContext to have run first, since the listeners notified here are
     * built there. Registering this object is what starts the activity counting below.
     */
    public void onAppCreate(Application app) {
        LogUtil.d("onAppCreate:");
        for (HyAppListener listener : applicationListeners) {
            listener.onProxyCreate(app);
        }
        app.registerActivityLifecycleCallbacks(this);
        x.Ext.init(app);
        ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.ON_INIT, app));
        HttpService.activate();
    }

    /**
     * Plugin info, parameters and domains are loaded before the app id and key are copied into
     * BaseInfo. The backup reset also runs here, before any host getter is used later.
     */
    public void onAppAttachBaseContext(Application app) {
        LogUtil.d("onAppAttachBaseContext:");
        application = app;
        applicationListeners.clear();

        PluginFactory.getInstance().loadPluginInfo(app);
        developInfo = AppUtils.getSDKParams(app);
        domainInfo = AppUtils.getSDKDomain(app);
        BaseInfo.getInstance().setAppId(getAppID());
        BaseInfo.getInstance().setAppKey(getAppKey());
        DevicesUtil.setGAID(app);

        // Returns to the primary hosts once a backup has been active longer than BACKUP_TIME. For
        // example, after a switch at time 1,000,000 with the default window, the first attach
        // after 260,200,000 stores 0.
        if (getBackup() != 0 && System.currentTimeMillis() - getBackupLastTime() > getBackupTime()) {
            setBackup(0);
        }

        // APP_PROXY_NAME is a comma-separated class list. For "a.B,,.C" the empty middle item is
        // skipped and ".C" is expanded by newApplicationInstance, so at most two listeners are
        // added.
        if (developInfo.getString("APP_PROXY_NAME") == null || developInfo.getString("APP_PROXY_NAME").equals(emptyString) ) {
            //nothing
        } else {
            String[] split = developInfo.getString("APP_PROXY_NAME").split(",");
            for (String applicationName : split) {
                if (!TextUtils.isEmpty(applicationName)) {
                    HyAppListener listener = newApplicationInstance(app, applicationName);
                    if (listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }
        }
        for (HyAppListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(app);
        }
    }

    /**
     * True only when HYPER_CHANNELID is 1. A missing id reads as 0, so this is false before
     * parameters load.
     */
    public boolean isGoogleChannel() {
        return getChannelId() == 1;
    }

    public boolean isOneStoreChannel() {
        return !getStoreName().isEmpty();
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        LogUtil.d("onAppConfigurationChanged :");
        for (HyAppListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Creates the proxy by reflection through its no-argument constructor, and a name starting
     * with a dot gets a fixed package prefix first. A missing class, a failed construction or a
     * class that is not a HyAppListener is logged and returns null.
     */
    private HyAppListener newApplicationInstance(Application app,
                                                 String applicationName) {
        try {
            if( TextUtils.isEmpty(applicationName) ) {
                return null;
            }
            if( applicationName.startsWith(".")) {
                applicationName = "com.f.s" + applicationName;
            }
            Class<?> delegateClass = Class.forName(applicationName);
            return (HyAppListener) delegateClass
                    .newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("newApplicationInstance error:" + e.toString());
        }
        return null;
    }

    /* activity的生命周期回调--start *****************************************************/
    /**
     * Activity的生命周期回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the plugin callback first, then to Permissions.
        XxActivityCallback.getInstance().onActivityResult(requestCode, resultCode, data);
        Permissions.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        XxActivityCallback.getInstance().onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        XxActivityCallback.getInstance().onCreate(savedInstanceState);
    }

    public void onStart() {
        XxActivityCallback.getInstance().onStart();
    }

    public void onPause(Activity context) {
        XxActivityCallback.getInstance().onPause(context);
    }

    public void onResume(Activity context) {
        XxActivityCallback.getInstance().onResume(context);
    }

    public void onNewIntent(Intent intent) {
        XxActivityCallback.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        XxActivityCallback.getInstance().onStop();
    }

    public void onDestroy() {
        XxActivityCallback.getInstance().onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XxActivityCallback.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The activity argument is not forwarded; only the request code, permissions and results reach
     * XxActivityCallback.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        XxActivityCallback.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onSaveInstanceState(Bundle outState) {
        XxActivityCallback.getInstance().onSaveInstanceState(outState);
    }

    public void onRestart() {
        XxActivityCallback.getInstance().onRestart();
    }

    /**
     * Clears the background flag and restarts PingTask with the application context, or with the
     * current activity when application is null. Any exception from starting is printed and
     * swallowed.
     */
    private void back2App() {
        isBackground = false;
        try {
            ContextWrapper context = getApplication();
            if (context == null) {
                context = getActivity();
            }
            PingTask.getInstance().start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of back2App: marks the app as in the background and stops both PingTask timers.
     */
    private void leaveApp() {
        isBackground = true;
        PingTask.getInstance().stopBuzzerTimer();
        PingTask.getInstance().stopActiveTimer();
    }
    /* activity的生命周期回调--end *******************************************************/

    public boolean isRun(Context context) {
        // Looks at up to 100 running tasks and returns true if any task's top or base activity
        // belongs to this package. An empty list gives false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(100);
        String pkgName = context.getPackageName();
        boolean isAppRunning = false;
        if (taskList.size() < 1) { //应用程序没启动
            LogUtil.i("com.ad 程序   ...isAppRunning......" + isAppRunning);
            return isAppRunning;
        }
        for (ActivityManager.RunningTaskInfo info : taskList) {
            if (info != null && info.topActivity != null) {
                if (info.topActivity.getPackageName().equals(pkgName)
                        || info.baseActivity.getPackageName().equals(pkgName)) {
                    isAppRunning = true;
                    LogUtil.i("ActivityService isRun(): " + info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                    break;
                }
            }
        }
        LogUtil.i("com.ad 程序   ...isAppRunning......" + isAppRunning);
        return isAppRunning;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Reaching 1 means the first visible activity, either at launch or after every activity
        // had stopped. Only the second case, where isBackground is true, calls back2App.
        countActivity++;
        if (countActivity == 1) {
            if (isBackground) {  //判断 非app启动初状态
                back2App();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        //nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0). Only the last stop enters
        // this branch, and isBackground then blocks repeated leaveApp calls until back2App runs.
        countActivity--;
        if (countActivity <= 0) {
            if (!isBackground) {
                // 當前應用界面為不可見
                if (isRun(activity)) {
                    LogUtil.i("onActivityStarted: 应用进入后台");
                    leaveApp();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        //nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any single activity stops both timers, however many activities remain.
        PingTask.getInstance().stopBuzzerTimer();
        PingTask.getInstance().stopActiveTimer();
    }
}
