package com.f.s;

import android.app.Activity;

import com.f.s.control.GoogleSDK;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.base.UserAdapter;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.utils.AppUtils;

import org.json.JSONObject;

/**
 * Holds no SDK state and ignores the activity; every call goes to the GoogleSDK singleton.
 */
public class SDKUser extends UserAdapter {

    /**
     * Only these names are reported as supported. bindCustom, loginCustom, logoutCustom and
     * loginAuthResult are overridden below but are not listed.
     */
    private String[] supportedMethods = {"login", "logout", "exit", "submitExtraData", "submitMediaData", "registerUp"};

    public SDKUser(Activity activity) {
    }

    @Override
    public void initSdk(int code) {
        // BaseSDK stores code and reuses it when a later login or bind has to start init again.
        GoogleSDK.getInstance().initSDK(code, HySDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        GoogleSDK.getInstance().loginSDK();
    }

    @Override
    public void bindCustom(String extraStr, ApiCallBack<String> callBack) {
        GoogleSDK.getInstance().bindSDK(extraStr, callBack);
    }

    @Override
    public void loginCustom(String extraStr) {
        GoogleSDK.getInstance().loginSDK(extraStr);
    }

    @Override
    public void logout() {
        GoogleSDK.getInstance().logoutSDK();
    }

    @Override
    public void logoutCustom(String extraStr) {
        GoogleSDK.getInstance().logoutSDK(extraStr);
    }

    @Override
    public void exit() {
        GoogleSDK.getInstance().exitSDK();
    }

    @Override
    public void loginAuthResult(Token data) {
        GoogleSDK.getInstance().loginAuthResultSDK(data);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        GoogleSDK.getInstance().submitExtraDataSDK(data);
    }

    @Override
    public void submitMediaData(String cpId, JSONObject data) {
        GoogleSDK.getInstance().submitMediaDataSDK(cpId, data);
    }

    @Override
    public boolean isSupportMethod(String name) {
        return AppUtils.contain(supportedMethods, name);
    }
}
