/*
 * Guest sign-in. It requests a guest identity from the server. When ret is 1, it marks the
 * registration type as "5" and passes parameters built from the returned openid to
 * LoginControl.auth with an empty name. Any other ret, or a failed request, hides the progress
 * dialog, signs out through LoginControl and broadcasts LOGIN_FAIL through UiMessageUtils.
 */
package com.midatix.mobile.oversea.login;

import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.GuestData;
import com.midatix.mobile.bean.GuestResult;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.UiMessageUtils;

public class AnonymousLogin {
    private static AnonymousLogin mInstance;

    private AnonymousLogin() {

    }

    public static AnonymousLogin getInstance() {
        if (mInstance == null) {
            mInstance = new AnonymousLogin();
        }
        return mInstance;
    }

    public void signInWithCustomToken() {
        HttpService.guest(new HttpCallBack() {
            @Override
            public void onResponse(int status, Object content) {
                // The content is cast without a check and must be a GuestResult.
                GuestResult result = (GuestResult) content;
                if (result.getRet() == 1) {
                    auth(result.getData());
                } else {
                    LogUtil.d("signInWithCustomToken onResponse : " + result.getMsg());
                    DialogHelper.hideProgressDialog();
                    LoginControl.getInstance().signOut();
                    UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                LogUtil.d("signInWithCustomToken onFailure : " + errMsg);
                DialogHelper.hideProgressDialog();
                LoginControl.getInstance().signOut();
                UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL);
            }
        });
    }

    private void auth(GuestData data) {
        BaseInfo.getInstance().setRegType("5");
        String authParams4Overseas = LoginControl.getInstance()
                .getLoginParam(null, null, data.getOpenid(), null, "5");
        LoginControl.getInstance().auth("", authParams4Overseas);
    }
}
