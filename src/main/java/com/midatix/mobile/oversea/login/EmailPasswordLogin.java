/*
 * Links an email-and-password login to the current account and removes linked logins by type. Both
 * go through HttpService. Each updates LoginControl's local bind records only after the server
 * reports ret 1, so the local list follows the server. Results reach the optional ApiCallBack as
 * SUCCESS or FAIL with a message.
 */
package com.midatix.mobile.oversea.login;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.bean.BindInfo;
import com.midatix.mobile.bean.CommenHttpResult;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.LogUtil;

import org.json.JSONObject;

public class EmailPasswordLogin {
    private static EmailPasswordLogin mInstance;

    private EmailPasswordLogin() {

    }

    public static EmailPasswordLogin getInstance() {
        if (mInstance == null) {
            mInstance = new EmailPasswordLogin();
        }
        return mInstance;
    }

    /**
     * The email serves as the openid, the username and the email of the bind request, and the
     * binding is recorded under type "6" with the email as its name.
     */
    public void linkWithEmail(final String email, final String password, final ApiCallBack<String> apiCallBack) {
        HttpService.bind(email, LoginControl.getInstance().getSignInMethod("6"),
                email, email, password, new HttpCallBack() {
                    @Override
                    public void onResponse(int status, Object content) {
                        try {
                            if (content != null) {
                                // The body must be a JSON string; a body that is not a string or
                                // is malformed ends in the catch and is reported as FAIL with the
                                // exception's message. A missing ret reads as an empty string and
                                // counts as failure.
                                JSONObject jsonObject = new JSONObject((String) content);
                                String result = jsonObject.optString("ret");
                                String msg = jsonObject.optString("msg");
                                if (result.equals("1")) {
                                    LogUtil.d("bind email success");
                                    LoginControl.getInstance().addBindInfo(email, "6", email);
                                    if (apiCallBack != null) {
                                        apiCallBack.onFinished(Constants.StatusCode.SUCCESS, "");
                                    }
                                } else {
                                    if (apiCallBack != null) {
                                        apiCallBack.onFinished(Constants.StatusCode.FAIL, msg);
                                    }
                                }
                            } else {
                                if (apiCallBack != null) {
                                    apiCallBack.onFinished(Constants.StatusCode.FAIL, "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (apiCallBack != null) {
                                apiCallBack.onFinished(Constants.StatusCode.FAIL, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        if (apiCallBack != null) {
                            apiCallBack.onFinished(Constants.StatusCode.FAIL, error);
                        }
                    }
                });
    }

    /**
     * When there is no local binding for the type, FAIL is reported at once and no request is
     * sent.
     */
    public void unlink(final String type, final ApiCallBack<String> apiCallBack) {
        BindInfo bindInfo = LoginControl.getInstance().getBindInfo(type);
        if (bindInfo == null) {
            if (apiCallBack != null) {
                apiCallBack.onFinished(Constants.StatusCode.FAIL, "");
            }
            return;
        }
        String openId;
        // Email bindings are identified by their username, and other types by their openid.
        if (type.equals("6")) {
            openId = bindInfo.getThird_username();
        } else {
            openId = bindInfo.getOpenid();
        }
        // A value containing "__" is cut to the part after the first separator. Example:
        // "abc__def" becomes "def", and "a__b__c" gives "b".
        if (openId.contains("__")){
            openId = openId.split("__")[1];
        }
        HttpService.unbind(type, openId, new HttpCallBack() {
            @Override
            public void onResponse(int status, Object content) {
                CommenHttpResult commenHttpResult = (CommenHttpResult) content;
                // A null result or a null callback also skips the local removal, even when the
                // server succeeded.
                if (commenHttpResult != null && apiCallBack != null) {
                    if (commenHttpResult.getRet() == 1) {
                        LoginControl.getInstance().removeBindInfo(type);
                        apiCallBack.onFinished(Constants.StatusCode.SUCCESS, "");
                    } else {
                        apiCallBack.onFinished(Constants.StatusCode.FAIL, commenHttpResult.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(int code, String error) {
                if (apiCallBack != null) {
                    apiCallBack.onFinished(Constants.StatusCode.FAIL, error);
                }
            }
        });
    }
}
