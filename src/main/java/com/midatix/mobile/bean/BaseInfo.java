package com.midatix.mobile.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.observer.EventMessage;
import com.midatix.mobile.observer.ObserverManager;
import com.midatix.mobile.utils.DevicesUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.List;

/**
 * Process-wide login state: app id/key, the session and token of the signed-in player, the RSA
 * key from getprivkey, and the values kept across restarts in SPUtil (login type, local user
 * name, AppsFlyer id).
 */
public class BaseInfo {
    private static volatile BaseInfo instance;

    /** Email and password of a registration that is about to log in (RegDialog). */
    public String mPendingEmail;
    public String mPendingPassword;

    private String appId;
    private String appKey;
    private Token token;
    private LoginReturn sessionObj;
    private Key privateKey;
    private String pki_o;
    private String guest_device_id;
    private boolean showFloatView;
    private List<String> can_login_channel;

    private BaseInfo() {
    }

    public static BaseInfo getInstance() {
        if (instance == null) {
            synchronized (BaseInfo.class) {
                if (instance == null) {
                    instance = new BaseInfo();
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public LoginReturn getSessionObj() {
        return sessionObj;
    }

    public void setSessionObj(LoginReturn sessionObj) {
        this.sessionObj = sessionObj;
    }

    /** The login type of the last login ("3" google, "5" guest ...); "" when none was stored. */
    public String getRegType() {
        return SPUtil.getString(Constants.Key.REG_TYPE);
    }

    public void setRegType(String regType) {
        SPUtil.share(Constants.Key.REG_TYPE, regType);
    }

    public String getLocalUserName() {
        return SPUtil.getString(Constants.Key.LOCAL_USER_NAME);
    }

    public void setLocalUserName(String localUserName) {
        SPUtil.share(Constants.Key.LOCAL_USER_NAME, localUserName);
    }

    /**
     * The stored AppsFlyer id. When none is stored yet the observers are asked for it (event 10,
     * which the AppsFlyer observer answers through setAppsFlyerId), and what is stored then is
     * returned. A null context is replaced by the SDK's application.
     */
    public String getAppsFlyerId(Context context) {
        String id = SPUtil.getString(Constants.Key.HYPER_APPSFLYER_ID);
        if (TextUtils.isEmpty(id)) {
            ObserverManager.getInstance().notifyObservers(new EventMessage(Constants.EventCode.GET_APPSFLYER_ID, context != null ? context : HySDK.getInstance().getApplication()));
            id = SPUtil.getString(Constants.Key.HYPER_APPSFLYER_ID);
        }
        return id;
    }

    public void setAppsFlyerId(String appsFlyerId) {
        SPUtil.share(Constants.Key.HYPER_APPSFLYER_ID, appsFlyerId);
    }

    public Key getPrivateKey() {
        return privateKey;
    }

    /**
     * Turns the server's pri_k2 (base64 of a PKCS#8 DER RSA private key) into a Key; an empty or
     * unreadable text leaves no key.
     */
    public void setPrivateKey(String pri_k2) {
        privateKey = null;
        if (TextUtils.isEmpty(pri_k2)) {
            return;
        }
        try {
            byte[] der = Base64.decode(pri_k2, Base64.DEFAULT);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            LogUtil.e("bad private key: " + e);
        }
    }

    public void setPki_o(String pki_o) {
        this.pki_o = pki_o;
    }

    public String getGuest_device_id() {
        return guest_device_id;
    }

    public void setGuest_device_id(String guest_device_id) {
        this.guest_device_id = guest_device_id;
    }

    /** The device's unique id. */
    public String getUdId() {
        return DevicesUtil.getUniqueID();
    }

    public boolean isShowFloatView() {
        return showFloatView;
    }

    public void setShowFloatView(boolean showFloatView) {
        this.showFloatView = showFloatView;
    }

    /** The sign-in methods the server allows; null when the server sent none. */
    public List<String> getCan_login_channel() {
        return can_login_channel;
    }

    public void setCan_login_channel(List<String> can_login_channel) {
        this.can_login_channel = can_login_channel;
    }
}
