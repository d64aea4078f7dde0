/*
 * Collects an email, a password and a confirmation, checks them locally, and only then asks
 * AccountLogin to register the account. A successful registration stores the email and password on
 * BaseInfo and routes into this dialog's own onFinished. That method dismisses the dialog and
 * starts a login with the stored values, passing this dialog as the callback so later results come
 * back to the same method. The back button and the header back arrow both close the dialog and
 * open a new LoginDialog. The agreement and privacy links open RegisterAgreementDialog.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.bean.RegisterModel;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.oversea.login.AccountLogin;
import com.midatix.mobile.utils.DialogHelper;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.StringUtils;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.widget.PasswordEditText;

import hyper.heat.databinding.HyperRegBinding;

import rotd.gp.R;

public class RegDialog extends BaseDBDialog<HyperRegBinding> implements View.OnClickListener, ApiCallBack {

    /**
     * Each flag starts false and is flipped on every tap of its eye icon. The new value picks the
     * icon drawable and is passed to transformStatus, so the icon and the field change together.
     */
    private boolean passwordEyeClick;
    private boolean confirmPasswordEyeClick;
    /**
     * The header arrows are looked up by id from the inflated layout instead of through the
     * binding, and they must be found before listeners are attached.
     */
    private ImageView mHeadClose, mHeadBack;

    public RegDialog(Activity activity) {
        super(activity, R.style.hyper_LoginDialog_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_reg;
    }

    @Override
    protected void initData() {
        setFocus(binding.editPassword);
        setFocus(binding.editConfirmPassword);
        setFocus(binding.editEmail);

        // Paint.setFlags replaces every flag, which turns antialiasing off, so setAntiAlias(true)
        // has to come after it for each link text.
        binding.hyperPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.hyperPrivacyPolicy.getPaint().setAntiAlias(true);
        binding.hyperUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.hyperUserAgreement.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initListener() {

        mHeadClose = (ImageView)findViewById(R.id.head_close);
        mHeadBack = (ImageView)findViewById(R.id.head_back);

        mHeadBack.setOnClickListener(this);
        mHeadClose.setOnClickListener(this);

        binding.checkbox.setOnClickListener(this);
        binding.editConfirmPasswordEye.setOnClickListener(this);
        binding.editPasswordEye.setOnClickListener(this);
        binding.goReg.setOnClickListener(this);
        binding.hyperPrivacyPolicy.setOnClickListener(this);
        binding.hyperUserAgreement.setOnClickListener(this);

        // The eye icon appears only while the password field reports, through this listener, that
        // it should be visible. The toggle flag is not reset when the icon hides.
        binding.editPassword.setOnEyeVisibleListener(new PasswordEditText.OnEyeVisibleListener() {
            @Override
            public void OnEyeVisible(boolean visible) {
                binding.editPasswordEye.setVisibility(visible?View.VISIBLE:View.GONE);
            }
        });

        binding.editConfirmPassword.setOnEyeVisibleListener(new PasswordEditText.OnEyeVisibleListener() {
            @Override
            public void OnEyeVisible(boolean visible) {
                binding.editConfirmPasswordEye.setVisibility(visible?View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.edit_password_eye) {

            // Flipping first means the first tap passes true, showing able_password and calling
            // transformStatus(true).
            passwordEyeClick = !passwordEyeClick;
            binding.editPasswordEye.setBackground(passwordEyeClick ?
                    activity.getResources().getDrawable(R.drawable.able_password)
                    : activity.getResources().getDrawable(R.drawable.disable_password));
            binding.editPassword.transformStatus(passwordEyeClick);

        } else if (v.getId() == R.id.go_reg) {
            // The submit button runs the whole validation and registration chain in toLogin.
            toLogin();
        } else if (v.getId() == R.id.edit_confirm_password_eye) {
            confirmPasswordEyeClick = !confirmPasswordEyeClick;
            binding.editConfirmPasswordEye.setBackground(confirmPasswordEyeClick ?
                    activity.getResources().getDrawable(R.drawable.able_password) :
                    activity.getResources().getDrawable(R.drawable.disable_password));
            binding.editConfirmPassword.transformStatus(confirmPasswordEyeClick);

        } else if (v.getId() == R.id.head_back) {
            // Reopens login on the SDK's activity rather than on the activity this dialog was
            // built with.
            dismiss();
            new LoginDialog(HySDK.getInstance().getActivity()).show();
        }else if (v.getId() == R.id.head_close) {
            dismiss();
        } else if (v.getId() == R.id.hyper_user_agreement) {
            new RegisterAgreementDialog(activity, Constants.AGREEMENT).show();
        } else if (v.getId() == R.id.hyper_privacy_policy) {
            new RegisterAgreementDialog(activity, Constants.POLICY).show();
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns before any
     * network call. Example: a valid email with password "abc12" passes the empty checks, then
     * fails the six-character minimum at length 5.
     */
    private void toLogin() {
        String email = binding.editEmail.getText().toString();
        String password = binding.editPassword.getText().toString();
        String confirmPassword = binding.editConfirmPassword.getText().toString();

        LogUtil.i("toLogin email : " + email);

        if (TextUtils.isEmpty(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_not_null);
            return;
        }
        if (!StringUtils.isEmailLegal(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_format_error);
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.toastShow(activity, R.string.hyper_password_null);
            return;
        }
        if (password.length() < 6 || confirmPassword.length() < 6) {
            ToastUtils.toastShow(activity, R.string.hyper_new_pwd_not_smaller_six);
            return;
        }
        // Lengths of 6 through 25 characters pass. A 26-character entry in either field is
        // rejected here, even when both fields match.
        if (password.length() > 25 || confirmPassword.length() > 25) {
            ToastUtils.toastShow(activity, R.string.hyper_old_pwd_not_bigger_twenty_five);
            return;
        }

        // Matching is compared only after both lengths are within range, so a mismatch toast never
        // hides a length problem.
        if (!password.equals(confirmPassword)) {
            ToastUtils.toastShow(activity, R.string.hyper_forgetpwd_pwd_not_same);
            return;
        }

        LogUtil.i("reg email : " + email);
        AccountLogin.getInstance().register(HySDK.getInstance().getActivity(), email, password, new ApiCallBack<RegisterModel>() {

            @Override
            public void onFinished(int code, RegisterModel model) {
                if (code == Constants.StatusCode.SUCCESS) {
                    // 注册成功
                    BaseInfo.getInstance().mPendingEmail = email;
                    BaseInfo.getInstance().mPendingPassword = password;
                    // Reuses the same success path that a login result would take, instead of
                    // logging in from inside this callback.
                    RegDialog.this.onFinished(Constants.StatusCode.SUCCESS, "");
                } else {
                    ToastUtils.toastShow(HySDK.getInstance().getActivity(), model.getMsg());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
        new LoginDialog(HySDK.getInstance().getActivity()).show();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onTouchOutside() {
    }

    /**
     * Entered both from the register callback and from Reg2LoginAccount, because this dialog is
     * passed to it as the callback. SUCCESS starts the login, LOGIN_DIALOG_DISMISS only closes the
     * dialog, and FAIL expects data to be the message String.
     */
    @Override
    public void onFinished(int code, Object data) {
        if (code == Constants.StatusCode.SUCCESS) {

            dismiss();
            // 开始登录
            AccountLogin.getInstance().Reg2LoginAccount(activity, BaseInfo.getInstance().mPendingEmail, BaseInfo.getInstance().mPendingPassword, this);
        } else if (code == Constants.StatusCode.LOGIN_DIALOG_DISMISS) {
            dismiss();
        } else if (code == Constants.StatusCode.FAIL) {
            // The progress dialog shown by the login flow is hidden before the failure toast
            // appears.
            DialogHelper.hideProgressDialog();

            ToastUtils.toastShow(activity, (String) data);
        }
    }
}
