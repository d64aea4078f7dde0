/*
 * Account-and-password sign-in, registration and sign-out for type "6" accounts. Login and
 * register show a progress dialog and then call HttpService. When a login returns ret 1, the email
 * login parameters are built through LoginControl, its auth is started, and the credentials are
 * stored in shared preferences, where logout clears them. Results reach the caller through
 * ApiCallBack as a status code with a message or a model.
 */
package com.midatix.mobile.oversea.login;

import android.app.Activity;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.LoginReturn;
import com.midatix.mobile.bean.RegisterModel;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.HttpService;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.ToastUtils;

import rotd.gp.R;

public class AccountLogin {
    private static AccountLogin mInstance;


    private AccountLogin() {
    }

    public static AccountLogin getInstance() {
        if (mInstance == null) {
            mInstance = new AccountLogin();
        }
        return mInstance;
    }

    /**
     * On ret 1 the session object is saved before auth runs and SUCCESS is reported. A server
     * failure reports its message, or an empty string when there is none.
     */
    public void loginAccount(Activity context, String account, String pwd, final ApiCallBack<String> apiCallBack) {
        DialogHelper.showProgressDialog(context, context.getString(R.string.hyper_progress_wait));
        HttpService.login(account, pwd, new HttpCallBack() {
            @Override
            public void onResponse(int status, Object content) {

                // The content is cast without a null check, so the response must be a LoginReturn.
                LoginReturn loginReturn = (LoginReturn) content;
                if (loginReturn.getRet() == 1) {
                    BaseInfo.getInstance().setSessionObj(loginReturn);
                    auth(loginReturn.getOpenid(), loginReturn.getEmail(), loginReturn.getTrue_name(), loginReturn.getSessionid());
                    // Credentials are kept under fixed keys; logout blanks the same keys.
                    SPUtil.share("HYPER_ACCOUNT", account);
                    SPUtil.share("HYPER_PWD", pwd);
                    apiCallBack.onFinished(Constants.StatusCode.SUCCESS, "");
                } else {
                    if (loginReturn.getMsg() != null) {
                        apiCallBack.onFinished(Constants.StatusCode.FAIL, loginReturn.getMsg());
                    } else {
                        apiCallBack.onFinished(Constants.StatusCode.FAIL, "");
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // 登录失败
                apiCallBack.onFinished(Constants.StatusCode.FAIL, error);
            }
        });
    }

    /**
     * 注册页面登录
     *
     * @param context
     * @param account
     * @param pwd
     * @param apiCallBack
     */
    public void Reg2LoginAccount(Activity context, String account, String pwd, final ApiCallBack<String> apiCallBack) {
        // Differs from loginAccount in two ways: on ret 1 it skips setSessionObj and reports
        // LOGIN_DIALOG_DISMISS instead of SUCCESS.
        DialogHelper.showProgressDialog(context, context.getString(R.string.hyper_progress_wait));
        HttpService.login(account, pwd, new HttpCallBack() {
            @Override
            public void onResponse(int status, Object content) {

                LoginReturn loginReturn = (LoginReturn) content;
                if (loginReturn.getRet() == 1) {
                    auth(loginReturn.getOpenid(), loginReturn.getEmail(), loginReturn.getTrue_name(), loginReturn.getSessionid());
                    SPUtil.share("HYPER_ACCOUNT", account);
                    SPUtil.share("HYPER_PWD", pwd);
                    apiCallBack.onFinished(Constants.StatusCode.LOGIN_DIALOG_DISMISS, "");
                } else {
                    if (loginReturn.getMsg() != null) {
                        apiCallBack.onFinished(Constants.StatusCode.FAIL, loginReturn.getMsg());
                    } else {
                        apiCallBack.onFinished(Constants.StatusCode.FAIL, "");
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // 登录失败
                apiCallBack.onFinished(Constants.StatusCode.FAIL, error);
            }
        });
    }

    /**
     * Overwrites the stored account and password with empty strings rather than removing the keys.
     */
    public void logout() {
        SPUtil.share("HYPER_ACCOUNT", "");
        SPUtil.share("HYPER_PWD", "");
    }

    /**
     * Hides the dialog as soon as any response arrives, toasts on success, and hands the whole
     * RegisterModel to the caller in either case.
     */
    public void register(Activity context, final String account, final String pwd, final ApiCallBack<RegisterModel> apiCallBack) {
        DialogHelper.showProgressDialog(context, context.getString(R.string.hyper_progress_wait));
        HttpService.register(account, pwd, new HttpCallBack() {
            @Override
            public void onResponse(int status, Object content) {
                DialogHelper.hideProgressDialog();
                RegisterModel model = (RegisterModel) content;
                // A ret of 1 maps to 1; otherwise the server's error field decides. Example: ret 0
                // with error 1 still gives result 1 and counts as success.
                int result = model.getRet() == 1 ? 1 : model.getError();
                if (result == 1) {
                    ToastUtils.toastShow(HySDK.getInstance().getApplication(), R.string.hyper_register_success);
                    apiCallBack.onFinished(Constants.StatusCode.SUCCESS, model);
                } else {
                    // The caller shows the server's message, as on a failed request.
                    apiCallBack.onFinished(Constants.StatusCode.FAIL, model);
                }

            }

            @Override
            public void onFailure(int code, String error) {
                // A failed request is turned into a model with ret 0 and the error text, so
                // callers read one shape for both kinds of failure.
                RegisterModel model = new RegisterModel();
                model.setRet(0);
                model.setMsg(error);
                apiCallBack.onFinished(Constants.StatusCode.FAIL, model);
            }
        });

    }

    /**
     * Marks the registration type as "6", builds the email login parameters with that same type,
     * and hands the true name and the parameters to LoginControl.auth.
     */
    public void auth(String openid, String email, String truename, String sessionid) {
        BaseInfo.getInstance().setRegType("6");
        String authParams4Overseas = LoginControl.getInstance()
                .getEmailLoginParam(openid, email, truename,"6",sessionid);
        LoginControl.getInstance().auth(truename, authParams4Overseas);
    }
}
