/*
 * Shows the sign-in screen: email and password fields, plus a button for each login channel, shown
 * only when LoginControl.isCanLogin allows that type. initData reads the saved email, password,
 * consent flag and remember-password flag from SPUtil; toggles and successful logins write them
 * back. Login and registration clicks first require the privacy checkbox through checkPrivacy. A
 * channel button then closes this dialog and hands off to XxUser.login, while email login checks
 * input locally and calls AccountLogin. The registration and forgotten-password links replace this
 * dialog with their own.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.oversea.login.AccountLogin;
import com.midatix.mobile.plugin.XxUser;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;
import com.midatix.mobile.utils.StringUtils;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.widget.PasswordEditText;

import hyper.heat.databinding.HyperLoginBinding;

import rotd.gp.R;

public class LoginDialog extends BaseDBDialog<HyperLoginBinding> implements View.OnClickListener {

    /**
     * Flipped on each eye-button click, starting false. It picks the eye drawable and is passed to
     * editPassword.transformStatus.
     */
    private boolean passwordEyeClick;

    public LoginDialog(Activity activity) {
        super(activity, R.style.hyper_LoginDialog_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_login;
    }

    @Override
    protected void initData() {
        // Turns off Android's cancel-on-outside-touch; onTouchOutside is also overridden to do
        // nothing.
        setCanceledOnTouchOutside(false);
        binding.hyperPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.hyperPrivacyPolicy.getPaint().setAntiAlias(true);
        binding.hyperUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.hyperUserAgreement.getPaint().setAntiAlias(true);
        // Restores the saved flags first, because setEmailAndPassword below ticks the consent box
        // when an email is stored, overriding a saved false.
        binding.checkbox.setChecked(SPUtil.getBoolean("check_box_privacy"));
        binding.chk1.setChecked(SPUtil.getBoolean("check_remember_pwd"));
        setEmailAndPassword();
        setFocus(binding.editPassword);
        setFocus(binding.editEmail);

        // The listener is attached after chk1 has been restored, so restoring the box does not
        // write the preference again.
        binding.chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.share("check_remember_pwd", isChecked);
                LogUtil.i("isRememberPwd : " + SPUtil.getBoolean("check_remember_pwd"));
            }
        });

        // login channel ids: 3 Google, 6 email, 7 Apple, 5 anonymous, 2 Facebook, 9 Huawei, 11 now.gg
        binding.googleLogin.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.GOOGLE) ? View.VISIBLE : View.GONE);
        // A channel that isCanLogin rejects is set to GONE, so it takes no layout space; the email
        // block is hidden as a whole.
        binding.llEmail.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.EMAIL) ? View.VISIBLE : View.GONE);
        binding.appleLogin.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.APPLE) ? View.VISIBLE : View.GONE);
        binding.anonymousLogin.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.ANONYMOUS) ? View.VISIBLE : View.GONE);
        binding.facebookLogin.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.FACEBOOK) ? View.VISIBLE : View.GONE);
        binding.huaweiLogin.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.HUAWEI) ? View.VISIBLE : View.GONE);
        binding.nowGgLogin.setVisibility(LoginControl.getInstance().isCanLogin(Constants.LoginType.NowGg) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        binding.hyperPrivacyPolicy.setOnClickListener(this);
        binding.hyperUserAgreement.setOnClickListener(this);
        binding.googleLogin.setOnClickListener(this);
        binding.login.setOnClickListener(this);
        binding.appleLogin.setOnClickListener(this);
        binding.huaweiLogin.setOnClickListener(this);

        binding.nowGgLogin.setOnClickListener(this);
        binding.facebookLogin.setOnClickListener(this);
        binding.anonymousLogin.setOnClickListener(this);
        binding.checkbox.setOnClickListener(this);
        binding.reg.setOnClickListener(this);
        binding.forgetPassword.setOnClickListener(this);
        binding.editPasswordEye.setOnClickListener(this);

        // The eye button is shown or hidden whenever the PasswordEditText callback reports
        // visibility.
        binding.editPassword.setOnEyeVisibleListener(new PasswordEditText.OnEyeVisibleListener() {
            @Override
            public void OnEyeVisible(boolean isVisible) {
                binding.editPasswordEye.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            }
        });
    }

    /**
     * Fills each field from its stored value and leaves a field untouched when the stored value is
     * empty. After a login with remember-password off, the stored password is empty, so the typed
     * password stays in the field. A stored email also ticks the consent box without saving that
     * state.
     */
    private void setEmailAndPassword() {
        String email = SPUtil.getString("user_email");
        String password = SPUtil.getString("user_password");
        if (!TextUtils.isEmpty(email)) {
            binding.editEmail.setText(email);
            binding.checkbox.setChecked(true);
        }
        if (!TextUtils.isEmpty(password)) {
            binding.editPassword.setText(password);
        }
    }

    /**
     * Empty override: an outside touch does nothing.
     */
    @Override
    public void onTouchOutside() {
    }

    /**
     * Returns true when the consent box is ticked. Otherwise it shakes the checkbox row, shows a
     * toast and returns false.
     */
    private boolean checkPrivacy() {
        boolean isPrivacyCheck = binding.checkbox.isChecked();
        if (!isPrivacyCheck) {
            Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.checkbox_shake);
            binding.llSnake.startAnimation(shakeAnim);
            ToastUtils.toastShow(activity, R.string.hyper_agree_register_agreement);
            return false;
        }
        return true;
    }

    /**
     * Without consent nothing happens. With consent, this dialog closes before XxUser starts the
     * login for the given channel.
     */
    private void handleLoginClick(String loginType) {
        if (checkPrivacy()) {
            dismiss();
            XxUser.getInstance().login(loginType);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.facebook_login) {
            handleLoginClick(Constants.LoginType.FACEBOOK);

        } else if (v.getId() == R.id.google_login) {
            handleLoginClick(Constants.LoginType.GOOGLE);

        } // 匿名登入
        else if (v.getId() == R.id.anonymous_login) {
            handleLoginClick(Constants.LoginType.ANONYMOUS);

        } else if (v.getId() == R.id.apple_login) {
            handleLoginClick(Constants.LoginType.APPLE);

        } else if (v.getId() == R.id.huawei_login) {
            handleLoginClick(Constants.LoginType.HUAWEI);

        } // GG login
        else if (v.getId() == R.id.now_gg_login) {
            handleLoginClick(Constants.LoginType.NowGg);

        } // 登入
        else if (v.getId() == R.id.login) {
            // Email login leaves the dialog open until the login callback reports success.
            if (checkPrivacy()) {
                toLogin();
            }
        } // 注册
        else if (v.getId() == R.id.reg) {
            if (checkPrivacy()) {
                dismiss();
                new RegDialog(HySDK.getInstance().getActivity()).show();
            }

        } else if (v.getId() == R.id.hyper_user_agreement) {
            // The agreement and policy dialogs open on top of login without closing it.
            new RegisterAgreementDialog(activity, Constants.AGREEMENT).show();
        } else if (v.getId() == R.id.hyper_privacy_policy) {
            new RegisterAgreementDialog(activity, Constants.POLICY).show();
        } else if (v.getId() == R.id.checkbox) {
            // Saves the consent state on each tap. This is the only place that writes it;
            // setEmailAndPassword can tick the box without saving.
            SPUtil.share("check_box_privacy", binding.checkbox.isChecked());
        } else if (v.getId() == R.id.edit_password_eye) {
            passwordEyeClick = !passwordEyeClick;
            // Picks the drawable from the new flag value: able_password when true,
            // disable_password when false.
            binding.editPasswordEye.setBackground(passwordEyeClick ? activity.getResources().getDrawable(R.drawable.able_password) : activity.getResources().getDrawable(R.drawable.disable_password));
            binding.editPassword.transformStatus(passwordEyeClick);
        } else if (v.getId() == R.id.forget_password) {
            // Unlike login and registration, the forgotten-password link does not require consent.
            dismiss();
            new ForgetPwdDialog(HySDK.getInstance().getActivity()).show();
        }
    }

    /**
     * Runs the checks in order and toasts only the first failure: empty email, bad format, empty
     * password, fewer than 6 or more than 25 characters. For example, a 5-character password stops
     * at the length check and no network call is made.
     */
    private void toLogin() {
        String email = binding.editEmail.getText().toString().trim();
        String password = binding.editPassword.getText().toString();

        if (TextUtils.isEmpty(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_not_null);
        } else if (!StringUtils.isEmailLegal(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_format_error);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(activity, R.string.hyper_password_null);
        } else if (password.length() < 6) {
            ToastUtils.toastShow(activity, R.string.hyper_new_pwd_not_smaller_six);
        } else if (password.length() > 25) {
            ToastUtils.toastShow(activity, R.string.hyper_old_pwd_not_bigger_twenty_five);
        } else {

            AccountLogin.getInstance().loginAccount(activity, email, password, new ApiCallBack<String>() {
                @Override
                public void onFinished(int code, String info) {
                    // 111: login succeeded
                    if (code == Constants.StatusCode.SUCCESS) {
                        // With remember-password on, both values are stored. Otherwise the email
                        // is stored and the password cleared, so the next dialog fills in only the
                        // email.
                        if (SPUtil.getBoolean("check_remember_pwd")) {
                            SPUtil.share("user_email", email);
                            SPUtil.share("user_password", password);
                        } else {
                            SPUtil.share("user_email", email);
                            SPUtil.share("user_password", "");
                        }
                        // Refreshes the fields from the values just saved, then closes.
                        setEmailAndPassword();
                        dismiss();
                    } else {
                        // On failure the progress dialog is hidden, the server's info is toasted,
                        // and the login dialog stays open.
                        DialogHelper.hideProgressDialog();
                        ToastUtils.toastShow(activity, info);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes login without opening any other dialog.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
