package com.f.s;

import com.midatix.mobile.base.SDKParams;
import com.midatix.mobile.bean.PayParams;
import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.plugininterface.AddNewCallBack;
import com.midatix.mobile.utils.LogUtil;

import org.json.JSONObject;

/**
 * Template for one platform SDK: each public *SDK method logs and then calls an abstract hook.
 * This class only ever sets StateDefault and StateLogin, so subclasses must move state to
 * StateIniting, StateInited and StateLogined themselves.
 */
public abstract class BaseSDK {
    protected SDKState state;
    protected boolean loginAfterInit;
    private int statusCode;

    public BaseSDK() {
        state = SDKState.StateDefault;
    }

    public void initSDK(int code, SDKParams params) {
        // Params are handed over before init so init can read them. statusCode is stored only
        // after init returns, so it still holds the previous value while init runs.
        getParams(params);
        LogUtil.i("f init sdk");
        init(code);
        statusCode = code;
    }

    protected abstract void getParams(SDKParams params);

    protected abstract void init(int code);

    public void loginSDK() {
        LogUtil.i("f login sdk");
        // Registered before the init check, so a token that arrives after a deferred login still
        // reaches getTokenSuccess.
        LoginControl.getInstance().setTokenCallBack(new AddNewCallBack.GetTokenData() {
            @Override
            public void onGetTokenData(Token token) {
                LogUtil.i("f gettoken success");
                getTokenSuccess(token);
            }
        });
        // When not inited, login is not called here; loginAfterInit is left set for the subclass
        // to act on. If initSDK never ran, init receives 0.
        if (!isInited()) {
            loginAfterInit = true;
            init(statusCode);
        } else {
            state = SDKState.StateLogin;
            login();
        }
    }

    public void loginSDK(String extraStr) {
        LogUtil.i("f custom login sdk");
        LoginControl.getInstance().setTokenCallBack(new AddNewCallBack.GetTokenData() {
            @Override
            public void onGetTokenData(Token token) {
                LogUtil.i("f gettoken success");
                getTokenSuccess(token);
            }
        });
        if (!isInited()) {
            loginAfterInit = true;
            init(statusCode);
        } else {
            state = SDKState.StateLogin;
            login(extraStr);
        }
    }

    protected abstract void login();

    protected abstract void login(String extraStr);

    protected boolean isInited() {
        // Depends on SDKState declaration order: true for StateInited, StateLogin and
        // StateLogined.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    public void bindSDK(String extraStr, ApiCallBack<String> callBack) {
        LogUtil.i("f custom bind sdk");
        // When not inited, init is started first; the bind then runs with the same arguments.
        if (!isInited()) {
            init(statusCode);
        }
        bind(extraStr, callBack);
    }

    protected abstract void bind(String extraStr, ApiCallBack<String> callBack);

    public void logoutSDK() {
        LogUtil.i("f logout sdk");
        logout();
    }

    public void logoutSDK(String extraStr) {
        LogUtil.i("f custom logout sdk");
        logout(extraStr);
    }

    public void exitSDK() {
        LogUtil.i("f exit sdk");
        exit();
    }

    protected abstract void getTokenSuccess(Token token);

    protected abstract void logout();

    protected abstract void logout(String extraStr);

    protected abstract void exit();

    public void submitExtraDataSDK(UserExtraData data) {
        LogUtil.i("f submitExtraData sdk");
        submitExtraData(data);
    }

    public void submitMediaDataSDK(String cpId, JSONObject data) {
        LogUtil.i("f submitMediaData sdk");
        submitMediaData(cpId, data);
    }

    public void paySDK(PayParams payInfo) {
        LogUtil.i("f pay sdk");
        pay(payInfo);
    }

    protected abstract void submitExtraData(UserExtraData data);

    protected void submitMediaData(String cpId, JSONObject data) {
    }

    protected abstract void pay(PayParams payInfo);

    public void loginAuthResultSDK(Token data) {
        LogUtil.i("f authResult sdk");
        loginAuthResult(data);
    }

    protected void loginAuthResult(Token data) {
    }

    /**
     * Order matters: isInited and isLogined compare ordinals, so a new state must go in
     * progression order.
     */
    public enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }
}
