/*
 * Inflates the login layout into itself and, on a tap of its button, checks the trimmed email and
 * then the untrimmed password. The first failed check shows a toast and stops. Otherwise both
 * values and the caller's callback go to AccountLogin.Reg2LoginAccount. This class never calls
 * apiCallBack itself; it only passes it on.
 */
package com.midatix.mobile.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.oversea.login.AccountLogin;
import com.midatix.mobile.utils.StringUtils;
import com.midatix.mobile.utils.ToastUtils;

import rotd.gp.R;

/**
 * Email/password login page of LoginAndRegActivity. The login result goes to apiCallBack:
 * 124 = logged in, 112 + String = error message.
 */
public class AccountLoginView extends FrameLayout implements View.OnClickListener {

    private final Activity activity;
    private final ApiCallBack apiCallBack;
    private final EditText mEmail;
    private final EditText mPassword;

    public AccountLoginView(Activity activity, ApiCallBack apiCallBack) {
        super(activity);
        this.activity = activity;
        this.apiCallBack = apiCallBack;
        // attachToRoot true makes this FrameLayout the parent, so the findViewById calls below can
        // reach the inflated fields.
        LayoutInflater.from(activity).inflate(R.layout.hyper_account_login_view, this, true);
        mEmail = (EditText) findViewById(R.id.account_login_email);
        mPassword = (EditText) findViewById(R.id.account_login_password);
        Button loginBtn = (Button) findViewById(R.id.account_login_btn);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_login_btn) {
            toLogin();
        }
    }

    /**
     * Same checks, in the same order, as LoginDialog.
     */
    @SuppressWarnings("unchecked")
    private void toLogin() {
        // Only the email is trimmed; spaces in a password count toward its length and are sent as
        // typed.
        String email = mEmail.getText().toString().trim();
        String password = mPassword.getText().toString();

        // Each branch runs only if every earlier check passed, so only one toast shows per tap.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_not_null);
        } else if (!StringUtils.isEmailLegal(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_format_error);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(activity, R.string.hyper_password_null);
        } else if (password.length() < 6) {
            // Reached with 1 to 5 characters; with the next branch this keeps passwords to 6..25
            // characters, so 25 passes and 26 fails.
            ToastUtils.toastShow(activity, R.string.hyper_new_pwd_not_smaller_six);
        } else if (password.length() > 25) {
            ToastUtils.toastShow(activity, R.string.hyper_old_pwd_not_bigger_twenty_five);
        } else {
            // apiCallBack is passed through untouched, so whatever codes it receives come from
            // AccountLogin.
            AccountLogin.getInstance().Reg2LoginAccount(activity, email, password, apiCallBack);
        }
    }
}
