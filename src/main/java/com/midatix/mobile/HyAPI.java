/*
 * Public entry point that game code calls for SDK setup, login, payment, account actions, dialogs,
 * sharing, permissions and lifecycle forwarding. Most methods do no work themselves: they hand off
 * to the connection layer, the login and pay controllers, the social plugin, utility classes or
 * the core SDK singleton. Calls touching UI or account state are posted to the main thread,
 * through HandlerUtil or the given activity's runOnUiThread. Event tracking, extra-data
 * submission, sharing and most lifecycle hooks run on the caller's thread. Role details saved by
 * setGamePlayerInfo go into preferences and are read back by getCustomData.
 */
package com.midatix.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.midatix.mobile.base.HyConnectSDK;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.CustomData;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HySDKCallBackListener;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.control.PayControl;
import com.midatix.mobile.dialog.FloatMenuDialog;
import com.midatix.mobile.dialog.ScoreDialog;
import com.midatix.mobile.permissions.OnPermissionLister;
import com.midatix.mobile.permissions.Permissions;
import com.midatix.mobile.plugin.XxSocial;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.HandlerUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;

import java.util.List;
import java.util.Map;

/**
 *     SDK对外接口
 */
public class HyAPI {
    private HyAPI(){}

    private static HyAPI instance;

    /**
     * Lazy singleton without locking; the class keeps no other state, so the instance only gives
     * callers a shared handle.
     */
    public static HyAPI getInstance(){
        if(instance == null) instance = new HyAPI();
        return instance;
    }

    /**
     * The log line runs at once on the caller's thread, but initialization is posted to the main
     * thread, so it may not have happened when this method returns.
     */
    public void initSDK(final Activity activity,final HySDKCallBackListener listener){
        LogUtil.d( "enter sdk init, device_lang="+ DevicesUtil.getDeviceLanguage());
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HyConnectSDK.getInstance().initSDK(activity, listener);
            }
        });
    }

    public void pay(final Activity activity, final PayParams params){
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // The guard runs inside the posted task: when AppUtils.isFastDoubleClick() reports
                // true, the payment request is dropped and no callback is made.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                PayControl.getInstance().checkPay(activity, params);
            }
        });
    }

    public void logout() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LoginControl.getInstance().logout();
            }
        });
    }

    public void login(final Activity activity){
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // Same guard as pay; a dropped login reports nothing.
                if (AppUtils.isFastDoubleClick()) {
                    return;
                }
                LoginControl.getInstance().login(activity);
            }
        });
    }

    public void exit(final Activity activity) {
        // Uses the activity's runOnUiThread rather than HandlerUtil; it runs the task immediately
        // when already on the UI thread, otherwise posts it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HyConnectSDK.getInstance().sdkExit(activity);
            }
        });
    }

    public void delete(final Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HyConnectSDK.getInstance().sdkDelete(activity);
            }
        });
    }

    public void state(final Activity activity, final ApiCallBack<String> apiCallBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The state is delivered through apiCallBack by the login controller, not returned
                // from this method.
                LoginControl.getInstance().getState(apiCallBack);
            }
        });
    }

    public void showPersonalCenter(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new dialog; the overloads differ only in whether height, or y
                // and height, go to its constructor.
                FloatMenuDialog dialog = new FloatMenuDialog(activity);
                dialog.show();
            }
        });
    }

    public void showPersonalCenter(final Activity activity,final int height){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatMenuDialog dialog = new FloatMenuDialog(activity,height);
                dialog.show();
            }
        });
    }

    public void showPersonalCenter(final Activity activity,final int y,final int height){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatMenuDialog dialog = new FloatMenuDialog(activity,y,height);
                dialog.show();
            }
        });
    }


    public void submitExtendData(final Activity activity,final UserExtraData extraData) {
        // Runs on the caller's thread with no main-thread hop, unlike the account calls above.
        HyConnectSDK.getInstance().submitExtendData(activity, extraData);
    }

    /**
     * 提交打点事件
     */
    public void trackEvent(String statKey, Map<String, String> properties) {
            HyConnectSDK.getInstance().trackEvent(statKey, properties);
    }

    public CustomData getCustomData(){
        // Mixes two sources: game sign, user name and user id come from the current login token,
        // while the app id comes from HySDK.
        CustomData data = new CustomData();
        data.setGame_sign(BaseInfo.getInstance().getToken().getGame_sign());
        data.setGame_id(HySDK.getInstance().getAppID());
        data.setUser_name(BaseInfo.getInstance().getToken().getUsername());
        data.setUid(BaseInfo.getInstance().getToken().getUserID());

        // Reads only three of the six keys written by setGamePlayerInfo; level, server name and
        // money are left out.
        data.setServer_id(SPUtil.getString("hyper_serverid"));
        data.setRole_id(SPUtil.getString("hyper_roleid"));
        data.setRole_name(SPUtil.getString("hyper_role"));

        return data;
    }

    //交流圈
    public void communityShow(){
        XxSocial.getInstance().communityShow();
    }

    //分享URL到FB平台
    public void facebookShareUrl(String url,String hashTag,ApiCallBack<String> apiCallBack){
        // The hashTag argument goes unchanged into shareLink's second parameter.
        XxSocial.getInstance().shareLink(url,hashTag,apiCallBack);
    }

    //分享URL到FB平台
    public void facebookShareUrl(ApiCallBack<String> apiCallBack){
        // The no-argument variant reads the URL and the second share argument from preferences
        // under fb_content_url and fb_link_title.
        String url = SPUtil.getString("fb_content_url");
        String hashTag = SPUtil.getString("fb_link_title");
        XxSocial.getInstance().shareLink(url,hashTag,apiCallBack);
    }

    //分享图片到FB平台
    public void facebookSharePhoto(String path,ApiCallBack<String> apiCallBack){
        XxSocial.getInstance().sharePhoto(path,apiCallBack);
    }

    //分享视频到FB平台
    public void facebookShareVideo(String path,ApiCallBack<String> apiCallBack){
        XxSocial.getInstance().shareVideo(path,apiCallBack);
    }

    //分享多媒体到FB平台
    public void facebookShareMedium(List<String> pathList,ApiCallBack<String> apiCallBack){
        XxSocial.getInstance().shareMedium(pathList,apiCallBack);
    }

    //打开FacebookHomePage
    public void facebookPage(String facebookPageId) {
        AppUtils.openFacebookHomePage(facebookPageId);
    }

    //打开FacebookGroupPage
    public void facebookGroupPage(String facebookGroupId) {
        AppUtils.openFacebookGroupPageId(facebookGroupId);
    }

    //打开评分
    public void showScore(final Activity activity, final ApiCallBack<String> apiCallBack){
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ScoreDialog dialog = new ScoreDialog(activity,apiCallBack);
                dialog.show();
            }
        });
    }

    public void launchAppDetail(){
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The call is posted to the main thread with a fixed argument of 0; nothing from
                // the caller is passed.
                AppUtils.launchAppDetail(0);
            }
        });
    }

    public void launchKf(){
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // startKfWeb runs only when the login controller reports a logged-in user;
                // otherwise the call does nothing and reports nothing.
                if(LoginControl.getInstance().isLogin()){
                    AppUtils.startKfWeb();
                }
            }
        });
    }

    //截屏分享到Facebook
    public void ScreenshotShareToFB(Activity activity, ApiCallBack<String> apiCallBack){
        // This overload hands only the activity to the social plugin; the overload below passes a
        // ready bitmap instead.
        XxSocial.getInstance().sharePhoto(activity,apiCallBack);
    }

    //分享bitmap到Facebook
    public void ScreenshotShareToFB(Activity activity, Bitmap bitmap, ApiCallBack<String> apiCallBack){
        XxSocial.getInstance().sharePhoto(activity,bitmap,apiCallBack);
    }

    public void onAppCreate(Application app){
        // Application-level hooks called by HyApplication from its own lifecycle methods,
        // forwarding straight to HySDK on the calling thread.
        HySDK.getInstance().onAppCreate(app);
    }

    public void onAppAttachBaseContext(Application app){
        HySDK.getInstance().onAppAttachBaseContext(app);
    }

    public void onAppConfigurationChanged(Application app,Configuration config){
        HySDK.getInstance().onAppConfigurationChanged(app,config);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Activity lifecycle hooks the host activity calls from its matching callbacks; each
        // forwards directly to HySDK.
        HySDK.getInstance().onCreate(savedInstanceState);
    }

    public void onStart() {
        HySDK.getInstance().onStart();
    }

    public void onPause(Activity activity){
        HySDK.getInstance().onPause(activity);
    }

    public void onResume(Activity activity){
        HySDK.getInstance().onResume(activity);
    }

    public void onNewIntent(Intent intent){
        HySDK.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        HySDK.getInstance().onStop();
    }

    public void onDestroy() {
        HySDK.getInstance().onDestroy();
    }

    public void onRestart() {
        HySDK.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        HySDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        HySDK.getInstance().onSaveInstanceState(outState);
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data, Activity activity) {
        // Posted to the main thread, so forwarding happens after this method returns; the activity
        // argument is not passed on.
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HySDK.getInstance().onActivityResult(requestCode,resultCode,data);
            }
        });
    }

    public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        // Also posted to the main thread; here the activity is passed through with the permission
        // arrays.
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HySDK.getInstance().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
            }
        });
    }

    public void setGamePlayerInfo(String roleId, String role, int roleLevel, String serverId, String serverName,String money){
        // Each value is saved under a hyper_ key, and roleLevel goes through SPUtil.share's int
        // form; later calls overwrite the same keys.
        SPUtil.share("hyper_roleid",roleId);
        SPUtil.share("hyper_role",role);
        SPUtil.share("hyper_rolelevel",roleLevel);
        SPUtil.share("hyper_serverid",serverId);
        SPUtil.share("hyper_servername",serverName);
        SPUtil.share("hyper_money",money);
    }

    public void requestPermissions(Activity activity, List<String> permissions, OnPermissionLister lister){
        // Runs on the caller's thread; the results arrive through lister.
        Permissions.with(activity).grRequestPermissions(activity,permissions,lister);
    }

    //权限处理
    //通知权限
    public void requestNotificationPermission(final ApiCallBack<String> apiCallBack){
        // Posted to the main thread; the outcome is reported through apiCallBack.
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.requestNotificationPermission(apiCallBack);
            }
        });
    }

    public String printVersion() {
         // Returns a hard-coded string literal rather than reading a value at runtime.
         return "4.3.1";
    }
}
