/*
 * Inflates the register layout and, on a tap of its button, checks the email, the password and its
 * confirmation in turn, stopping with a toast at the first failure. A valid form goes to
 * AccountLogin.register with an inner callback. That callback is the only path by which results
 * reach apiCallBack: on Constants.StatusCode.SUCCESS it stores the credentials in BaseInfo and
 * reports SUCCESS with an empty string; on any other code it reports FAIL with the model's
 * message.
 */
package com.midatix.mobile.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.midatix.mobile.base.Constants;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.RegisterModel;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.oversea.login.AccountLogin;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.StringUtils;
import com.midatix.mobile.utils.ToastUtils;

import rotd.gp.R;

/**
 * Register page of LoginAndRegActivity. On success the email and password go to
 * BaseInfo.mPendingEmail/mPendingPassword and apiCallBack gets 111 (the activity then logs in with
 * them); a failed request gives 112 + the error message.
 */
public class AccountRegView extends FrameLayout implements View.OnClickListener {

    private final Activity activity;
    private final ApiCallBack apiCallBack;
    private final EditText mEmail;
    private final EditText mPassword;
    private final EditText mConfirmPassword;

    public AccountRegView(Activity activity, ApiCallBack apiCallBack) {
        super(activity);
        this.activity = activity;
        this.apiCallBack = apiCallBack;
        LayoutInflater.from(activity).inflate(R.layout.hyper_account_reg_view, this, true);
        mEmail = (EditText) findViewById(R.id.account_reg_email);
        mPassword = (EditText) findViewById(R.id.account_reg_password);
        mConfirmPassword = (EditText) findViewById(R.id.account_reg_confirm_password);
        Button regBtn = (Button) findViewById(R.id.account_reg_btn);
        regBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_reg_btn) {
            toReg();
        }
    }

    /**
     * Same checks, in the same order, as RegDialog.
     */
    private void toReg() {
        // Final so the anonymous callback can use them once the request returns. Unlike the login
        // page, the email is not trimmed, so a trailing space fails the format check.
        final String email = mEmail.getText().toString();
        final String password = mPassword.getText().toString();
        String confirmPassword = mConfirmPassword.getText().toString();

        if (TextUtils.isEmpty(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_not_null);
            return;
        }
        if (!StringUtils.isEmailLegal(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_format_error);
            return;
        }
        // Both fields are checked at each step, so an empty or short confirmation is reported
        // before any mismatch.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.toastShow(activity, R.string.hyper_password_null);
            return;
        }
        if (password.length() < 6 || confirmPassword.length() < 6) {
            ToastUtils.toastShow(activity, R.string.hyper_new_pwd_not_smaller_six);
            return;
        }
        if (password.length() > 25 || confirmPassword.length() > 25) {
            ToastUtils.toastShow(activity, R.string.hyper_old_pwd_not_bigger_twenty_five);
            return;
        }
        // Reached only when both are 6..25 characters: "secret1" against "secret2" gives the
        // not-same toast.
        if (!password.equals(confirmPassword)) {
            ToastUtils.toastShow(activity, R.string.hyper_forgetpwd_pwd_not_same);
            return;
        }

        LogUtil.i("reg email : " + email);
        // The outer apiCallBack is a raw type, which is why passing it a String below carries the
        // unchecked suppression.
        AccountLogin.getInstance().register(activity, email, password, new ApiCallBack<RegisterModel>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onFinished(int code, RegisterModel model) {
                if (code == Constants.StatusCode.SUCCESS) {
                    // 注册成功: the activity reads these back to log in.
                    BaseInfo.getInstance().mPendingEmail = email;
                    BaseInfo.getInstance().mPendingPassword = password;
                    // The credentials are stored before the callback, so the activity can read
                    // both fields as soon as it hears of success.
                    apiCallBack.onFinished(Constants.StatusCode.SUCCESS, "");
                } else {
                    // Every code other than SUCCESS ends here, with the text taken from the
                    // response model.
                    apiCallBack.onFinished(Constants.StatusCode.FAIL, model.getMsg());
                }
            }
        });
    }
}
