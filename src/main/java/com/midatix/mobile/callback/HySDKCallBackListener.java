/*
 * Listener for SDK outcomes: init, login success with a token or failure, logout, exit, deletion
 * and payment result codes.
 */
package com.midatix.mobile.callback;

import com.midatix.mobile.bean.Token;

public interface HySDKCallBackListener {
    //初始化
    void onInitResult(int code);
    //登录
    void onLoginSuccess(Token auth);
    void onLoginFail();
    //登出
    void onLogoutResult(int code);
    //退出
    void onExit();

    void onDeleteResult(int code);
    //支付
    void onPayResult(int code);
}
