/*
 * Gives XXUser implementations empty default bodies, so a subclass overrides only the calls it
 * handles. isSupportMethod stays abstract, so every concrete subclass must declare which method
 * names it supports, and showAccountCenter returns false by default.
 */
package com.midatix.mobile.base;

import com.midatix.mobile.bean.Token;
import com.midatix.mobile.bean.UserExtraData;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.plugininterface.XXUser;

import org.json.JSONObject;

public abstract class UserAdapter implements XXUser {
    @Override
    public void initSdk(int gameID) {
    }

    @Override
    public void loginAuthResult(Token token) {

    }



    @Override
    public void login() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public abstract boolean isSupportMethod(String methodName);

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData data) {
    }

    @Override
    public void loginCustom(String userInfo) {

    }

    @Override
    public void logoutCustom(String userInfo) {

    }


    /**
     * The default body never calls callBack, so a caller waiting on it gets no response unless a
     * subclass overrides this.
     */
    @Override
    public void bindCustom(String serverInfo, ApiCallBack<String> callBack) {

    }

    @Override
    public void submitMediaData(String type, JSONObject infos) {
    }

}
