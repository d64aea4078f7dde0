/*
 * Sends the SDK's lifecycle and game events to AppsFlyer. update routes each EventMessage by its
 * what code to a handler and ignores codes it does not know. init must run first: it registers the
 * dev key read from app metadata, makes the library wait for a customer user id, starts tracking,
 * and sets the device unique ID as that id. The event handlers each build a string-keyed map from
 * the app id, the package name, the device unique ID, SPUtil values or the current Token, then log
 * it under a fixed or caller-given name. The isInit flag is read only by getAppsFlyerId.
 */
package com.f.s.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.HttpErrorBean;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.IObservable;
import com.midatix.mobile.observer.IObserver;
import com.midatix.mobile.utils.AppUtils;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerObserver  implements IObserver {

    /**
     * Set only as the last step of init. While it is false, getAppsFlyerId returns early, so an id
     * request that arrives before ON_INIT stores nothing in BaseInfo.
     */
    private boolean isInit = false;
    @Override
    public void update(IObservable observable, EventMessage message) {
        switch (message.what) {

            case Constants.EventCode.ON_INIT:
                init(message);
                break;
            case Constants.EventCode.ON_START:
                start();
                break;
            case Constants.EventCode.ON_PAY_SUCCESS:
                onPaySuccess(message);
                break;
            case Constants.EventCode.ON_LOGIN_SUCCESS:
                onLoginSuccess();
                break;
            case Constants.EventCode.ON_REGISTER_SUCCESS:
                onRegisterSuccess();
                break;
            case Constants.EventCode.ON_ACTIVE:
                active();
                break;
            case Constants.EventCode.ON_HTTP_ERROR:
                onHttpErrorEvent(message);
                break;
            case Constants.EventCode.ON_OPEN:
                open();
                break;
            case Constants.EventCode.GET_APPSFLYER_ID:
                LogUtil.i("get AppsFlyer id");
                getAppsFlyerId(message);
                break;
            case Constants.EventCode.ON_CUSTOM_EVENT:
                onCustomEvent(message);
                break;
            default:
                break;
        }

    }

    /**
     * 注册 SDK
     */
    public void init(EventMessage eventMessage) {
        // For ON_INIT the message's obj must be the Application, or this cast throws. Each
        // AppsFlyer call in init uses its application context.
        Application app = (Application) eventMessage.obj;

        // The conversion and attribution callbacks only write to the log. No attribution data is
        // kept or passed on.
        AppsFlyerLib.getInstance().init(getAppsFlyerDevKey(), new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {

                LogUtil.i("AppsFlyer onConversionDataSuccess");
            }

            @Override
            public void onConversionDataFail(String s) {

                LogUtil.e("AppsFlyer onConversionDataFail: " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                LogUtil.i("AppsFlyer onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String s) {

                LogUtil.e("AppsFlyer onAttributionFailure: " + s);
            }
        }, app.getApplicationContext());
        LogUtil.i("AppsFlyer init end");

        // Tells the library to hold launch data until a customer user id is set.
        // setCustomerIdAndLogSession, two steps below, supplies that id and logs the session.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        AppsFlyerLib.getInstance().start(app.getApplicationContext());
        // The same device unique ID is the customer user id here and the long_id in every event
        // map of this class, except where onCustomEvent finds a stored value.
        String longId = DevicesUtil.getUniqueID();
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(longId, app.getApplicationContext());
        // Because this is the last step, isInit becomes true only when every call above returned
        // without throwing.
        isInit = true;

    }

    public void start() {

    }

    public void open() {
        // open and active build the same seven-entry map. They differ in the event name and in
        // what follows the log call: open refreshes the AppsFlyer id in BaseInfo, and active sets
        // the first_open flag.
        String longId = DevicesUtil.getUniqueID();
        // Both values are read from SPUtil storage under these keys and sent as they come back,
        // with no check for a missing value.
        String timeStr = SPUtil.getString("tong_ji_open_time");
        String area = SPUtil.getString("tong_ji_area");

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("game_id", HySDK.getInstance().getAppID());
        eventValue.put("bundle_id", AppUtils.getApkPkgName());
        eventValue.put("long_id", longId);
        eventValue.put("server_open_time", timeStr);
        // client_open_time is the device clock when the event is logged, while server_open_time is
        // whatever was stored earlier.
        eventValue.put("client_open_time", DevicesUtil.getCurrTime());
        eventValue.put("area", area);
        eventValue.put("gr_event_type", "app_event");
        AppsFlyerLib.getInstance().logEvent(HySDK.getInstance().getApplication(), "open", eventValue);
        LogUtil.i("AppsFlyer open server_open_time ： " + timeStr);
        LogUtil.i("AppsFlyer open area ： " + area);
        LogUtil.i("AppsFlyer open");
        // Reads the AppsFlyer id through BaseInfo using the application and writes it back into
        // BaseInfo. Unlike getAppsFlyerId, this path does not check isInit.
        BaseInfo.getInstance().setAppsFlyerId(BaseInfo.getInstance().getAppsFlyerId(HySDK.getInstance().getApplication()));
    }

    /**
     * 第一次打开游戏的统计
     */
    public void active() {
        String longId = DevicesUtil.getUniqueID();
        String timeStr = SPUtil.getString("tong_ji_open_time");
        String area = SPUtil.getString("tong_ji_area");

        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("game_id", HySDK.getInstance().getAppID());
        eventValue.put("bundle_id", AppUtils.getApkPkgName());
        eventValue.put("long_id", longId);
        eventValue.put("server_open_time", timeStr);
        eventValue.put("client_open_time", DevicesUtil.getCurrTime());
        eventValue.put("area", area);
        eventValue.put("gr_event_type", "app_event");
        AppsFlyerLib.getInstance().logEvent(HySDK.getInstance().getApplication(), "active", eventValue);
        LogUtil.i("AppsFlyer active long_id ： " + longId);
        LogUtil.i("AppsFlyer active server_open_time ： " + timeStr);
        LogUtil.i("AppsFlyer active area ： " + area);
        LogUtil.i("AppsFlyer active");
        // FireBaseObserver.active stores the same flag, so whichever observer handles ON_ACTIVE
        // marks first_open in shared storage.
        SPUtil.share("first_open", true);
    }

    public void onLoginSuccess() {
        // With no token, the user fields are left out, and the login event carries only game_id,
        // bundle_id, long_id and gr_event_type.
        Token token = BaseInfo.getInstance().getToken();
        String longId = DevicesUtil.getUniqueID();
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("game_id", HySDK.getInstance().getAppID());
        if (null != token) {
            eventValue.put("user_name", token.getUsername());
            eventValue.put("uid", token.getUserID());
            eventValue.put("game_sign", token.getGame_sign());
            eventValue.put("reg_time", token.getRegTime());
            eventValue.put("login_time", token.getLoginTime());
            // Appending "" turns is_callback and reg_game_id into strings before they go into the
            // map.
            eventValue.put("is_callback", token.getIsCallback() + "");
            eventValue.put("area", token.getArea());
            eventValue.put("reg_game_id", token.getRegGameId() + "");
        }
        eventValue.put("bundle_id", AppUtils.getApkPkgName());
        eventValue.put("long_id", longId);
        eventValue.put("gr_event_type", "app_event");
        AppsFlyerLib.getInstance().logEvent(HySDK.getInstance().getApplication(), "login", eventValue);
        LogUtil.i("AppsFlyer login");
    }

    /**
     * Builds the same map as onLoginSuccess from the current Token. The only difference is that it
     * logs under "reg" instead of "login".
     */
    public void onRegisterSuccess() {
        Token token = BaseInfo.getInstance().getToken();
        String longId = DevicesUtil.getUniqueID();
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("game_id", HySDK.getInstance().getAppID());
        if (null != token) {
            eventValue.put("user_name", token.getUsername());
            eventValue.put("uid", token.getUserID());
            eventValue.put("game_sign", token.getGame_sign());
            eventValue.put("reg_time", token.getRegTime());
            eventValue.put("login_time", token.getLoginTime());
            eventValue.put("is_callback", token.getIsCallback() + "");
            eventValue.put("area", token.getArea());
            eventValue.put("reg_game_id", token.getRegGameId() + "");
        }
        eventValue.put("bundle_id", AppUtils.getApkPkgName());
        eventValue.put("long_id", longId);
        eventValue.put("gr_event_type", "app_event");
        AppsFlyerLib.getInstance().logEvent(HySDK.getInstance().getApplication(), "reg", eventValue);
        LogUtil.i("AppsFlyer reg");
    }

    public void onPaySuccess(EventMessage eventMessage) {

    }

    public void onHttpErrorEvent(EventMessage eventMessage) {
        // For ON_HTTP_ERROR the obj must be an HttpErrorBean.
        HttpErrorBean errorBean = (HttpErrorBean) eventMessage.obj;
        int urlCode = errorBean.getUrlCode();
        int status = errorBean.getStatus();
        String msg = errorBean.getMsg();
        Map<String, Object> params = new HashMap<>();
        String longId = DevicesUtil.getUniqueID();
        // The numeric fields are sent as strings, so a status of 500 goes out as "500".
        params.put("urlCode", "" + urlCode);
        params.put("status", "" + status);
        params.put("long_id", longId);
        params.put("msg", msg);
        params.put("client_time", DevicesUtil.getCurrTime());
        LogUtil.d("requests_error->urlCode:" + urlCode + "--status:" + status + "--msg:" + msg);
        AppsFlyerLib.getInstance().logEvent(HySDK.getInstance().getApplication(), "requests_error", params);
        LogUtil.i("AppsFlyer onHttpErrorEvent");
    }

    /**
     * 自定义事件打点
     */
    public void onCustomEvent(EventMessage eventMessage) {
        Map<String, Object> eventMap = new HashMap<>();
        String eventName = eventMessage.eventName;
        LogUtil.i("AppsFlyer custom event name = " + eventName);
        // For ON_CUSTOM_EVENT the obj must be a Map of strings, and this cast is unchecked. Caller
        // entries are copied first, so any caller key that matches a field set below, such as
        // game_id, long_id or role_id, is overwritten.
        Map<String, String> extras = (Map<String, String>) eventMessage.obj;
        for (String key: extras.keySet()) {
            eventMap.put(key, extras.get(key));
            LogUtil.i("AppsFlyer custom key= " + key + " and value= " + extras.get(key));
        }
        Token token = BaseInfo.getInstance().getToken();
        // The stored long_id wins. TextUtils.isEmpty is true for both null and "", and in either
        // case the device unique ID is used instead.
        String longId = SPUtil.getString("tong_ji_long_id");
        String role_id = SPUtil.getString("hyper_roleid");
        String role = SPUtil.getString("hyper_role");

        eventMap.put("game_id", HySDK.getInstance().getAppID());
        if (null != token) {
            eventMap.put("user_name", token.getUsername());
            eventMap.put("uid", token.getUserID());
            eventMap.put("game_sign", token.getGame_sign());
            eventMap.put("area", token.getArea());
        }
        eventMap.put("bundle_id", AppUtils.getApkPkgName());
        eventMap.put("long_id", TextUtils.isEmpty(longId) ? DevicesUtil.getUniqueID() : longId);
        eventMap.put("role_id", role_id);
        eventMap.put("role_name", role);
        // Custom events carry role_event, while the other handlers in this class send app_event.
        eventMap.put("gr_event_type", "role_event");

        // The event name comes from the message itself, so the caller decides what name appears in
        // AppsFlyer.
        AppsFlyerLib.getInstance().logEvent(HySDK.getInstance().getApplication(), eventName, eventMap);
    }

    public void getAppsFlyerId(EventMessage eventMessage) {
        if (!isInit) {
            Log.i("HYPER_100", "AppsFlyer not init finish");
            return;
        }
        // Here the obj only needs to be a Context, while init requires an Application.
        Context app = (Context) eventMessage.obj;
        // The id is stored in BaseInfo and not returned, so callers must read BaseInfo after
        // dispatching GET_APPSFLYER_ID.
        String appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(app);
        LogUtil.i("observer appsFlyerId = " + appsFlyerId);
        BaseInfo.getInstance().setAppsFlyerId(appsFlyerId);
    }

    public String getAppsFlyerDevKey() {
        // The key comes from the app's metadata under APPSFLYER_DEV_KEY, and init passes it
        // straight to AppsFlyerLib.
        return AppUtils.getStringFromMateData("APPSFLYER_DEV_KEY");
    }
}
