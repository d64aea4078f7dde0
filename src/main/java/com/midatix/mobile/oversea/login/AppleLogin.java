/*
 * Sign-in and account binding through an Apple authorization page opened in WebPayActivity. Both
 * entry points set authType and start the page; the result arrives later as a UiMessage. The
 * listener registered in the constructor routes that result by authType. A value of 0 signs in
 * through LoginControl with type "7" and saves the identity in shared preferences. A value of 1
 * sends a bind request and reports through the stored callback. Because the singleton keeps
 * authType and the callback between calls, the most recent signIn or signBind decides what the
 * next result does.
 */
package com.midatix.mobile.oversea.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.midatix.mobile.activity.WebPayActivity;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.LoginBean;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.UiMessageUtils;

import org.json.JSONObject;

import rotd.gp.R;

public class AppleLogin {
    private static AppleLogin mInstance;
    /**
     * Set only by signBind; signIn leaves any earlier callback in place.
     */
    private ApiCallBack<String> apiCallBack;
    /**
     * 0 for login and 1 for bind; read when the authorization result message arrives.
     */
    private int authType = 0;

    private AppleLogin() {
        // Registered once, on the first getInstance, since the constructor runs only then.
        UiMessageUtils.getInstance().addListener(messageCallback);
    }

    public static AppleLogin getInstance() {
        if (mInstance == null) {
            mInstance = new AppleLogin();
        }
        return mInstance;
    }

    /**
     * login
     *
     * @param activity
     * @param url
     */
    public void signIn(Activity activity, String url) {
        authType = 0;
        startWeb(activity, url);

    }

    /**
     * bind
     *
     * @param activity
     * @param url
     */
    public void signBind(Activity activity, String url, ApiCallBack callBack) {
        this.apiCallBack = callBack;
        authType = 1;
        startWeb(activity, url);
    }

    /**
     * apple 授权成功auth
     *
     * @param bean
     */
    public void auth(LoginBean bean) {
        // Shows a wait dialog and sets registration type "7" before building parameters from the
        // bean. It then starts LoginControl.auth and saves the identity for getAuthInfo.
        DialogHelper.showProgressDialog(HySDK.getInstance().getActivity(),
                HySDK.getInstance().getActivity().getString(R.string.hyper_progress_wait));
        BaseInfo.getInstance().setRegType("7");
        String authParams4Overseas = LoginControl.getInstance()
                .getLoginParam(bean.getThird_username(), bean.getThird_email(),
                        bean.getOpenid(), null, "7");
        LoginControl.getInstance().auth(bean.getThird_username(), authParams4Overseas);
        keepAuthInfo(bean);
    }

    /**
     * bind
     *
     * @param bean
     */
    private void bind(final LoginBean bean) {
        DialogHelper.showProgressDialog(HySDK.getInstance().getActivity(),
                HySDK.getInstance().getActivity().getString(R.string.hyper_progress_wait));
        // The sign-in method string comes from LoginControl for type "7", and the password
        // argument is empty for this provider.
        HttpService.bind(bean.getOpenid(), LoginControl.getInstance().getSignInMethod("7"), bean.getThird_username(), bean.getThird_email(), "", new HttpCallBack() {
            @Override
            public void onResponse(int status, Object content) {
                try {
                    DialogHelper.hideProgressDialog();
                    if (content != null) {
                        // The body is read as a JSON string. A ret of "1" records the binding
                        // locally before success is reported, and a parse error is reported as a
                        // bind failure with the exception's message.
                        JSONObject jsonObject = new JSONObject((String) content);
                        String result = jsonObject.optString("ret");
                        String msg = jsonObject.optString("msg");
                        if (result.equals("1")) {
                            LogUtil.d("bind apple success");
                            LoginControl.getInstance().addBindInfo(bean.getOpenid(), "7", bean.getThird_email());
                            if (apiCallBack != null) {
                                apiCallBack.onFinished(Constants.StatusCode.APPLE_BIND_SUCCESS, "");
                            }
                        } else {
                            if (apiCallBack != null) {
                                apiCallBack.onFinished(Constants.StatusCode.APPLE_BIND_FAIL, msg);
                            }
                        }
                    } else {
                        if (apiCallBack != null) {
                            apiCallBack.onFinished(Constants.StatusCode.APPLE_BIND_FAIL, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (apiCallBack != null) {
                        apiCallBack.onFinished(Constants.StatusCode.APPLE_BIND_FAIL, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                DialogHelper.hideProgressDialog();
                if (apiCallBack != null) {
                    apiCallBack.onFinished(Constants.StatusCode.APPLE_BIND_FAIL, error);
                }
            }
        });
    }


    UiMessageUtils.UiMessageCallback messageCallback = new UiMessageUtils.UiMessageCallback() {

        @Override
        public void handleMessage(UiMessageUtils.UiMessage uiMessage) {
            switch (uiMessage.getId()) {
                case HyCode.APPLE_LOGIN:
                    // The payload must be a LoginBean; it is cast without a check.
                    LoginBean bean = (LoginBean) uiMessage.getObject();
                    if (authType == 0) {
                        auth(bean);
                    } else {
                        bind(bean);
                    }
                    break;
                // With no break this case falls through to default, which only breaks, so a
                // failure during bind produces no callback.
                case HyCode.APPLE_LOGIN_FAIL:
                    if (authType == 0) {
                        UiMessageUtils.getInstance().send(HyCode.LOGIN_FAIL);
                    }

                default:
                        break;
            }
        }
    };


    private void keepAuthInfo(LoginBean bean) {
        SPUtil.share("apple_openid", bean.getOpenid());
        SPUtil.share("apple_third_email", bean.getThird_email());
        SPUtil.share("apple_third_username", bean.getThird_username());
    }

    /**
     * Returns null when no openid was stored or signOut blanked it; the email and username are
     * copied as stored.
     */
    public LoginBean getAuthInfo() {
        LoginBean bean = new LoginBean();
        String openid = SPUtil.getString("apple_openid");
        String third_email = SPUtil.getString("apple_third_email");
        String third_username = SPUtil.getString("apple_third_username");
        if (TextUtils.isEmpty(openid)) {
            return null;
        }
        bean.setOpenid(openid);
        bean.setThird_email(third_email);
        bean.setThird_username(third_username);
        return bean;
    }

    /**
     * Blanks the stored Apple identity only when the current registration type is "7".
     */
    public void signOut() {
        String regType = BaseInfo.getInstance().getRegType();
        if (regType.equals("7")) {
            SPUtil.share("apple_openid", "");
            SPUtil.share("apple_third_email", "");
            SPUtil.share("apple_third_username", "");
        }
    }

    private void startWeb(Activity activity, String url) {
        Intent intent = new Intent(activity, WebPayActivity.class);
        // Starting from the caller's Activity means no new-task flag is needed.
        intent.putExtra("web_type", 2);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }
}
