/*
 * Links an email and password to the current account. The three fields are checked locally, then
 * EmailPasswordLogin.linkWithEmail runs while a progress bar shows. On success the dialog closes
 * and the personal center opens with argument 2. Back navigation reopens FloatMenuDialog instead.
 * Two eye buttons each keep their own flag for toggling password visibility.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midatix.mobile.HyAPI;
import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.callback.ApiCallBack;
import com.midatix.mobile.oversea.login.EmailPasswordLogin;
import com.midatix.mobile.utils.StringUtils;
import com.midatix.mobile.utils.ToastUtils;
import com.midatix.mobile.widget.PasswordEditText;

import hyper.heat.databinding.HyperBindEmailBinding;

import rotd.gp.R;

public class BindEmailDialog extends BaseDBDialog<HyperBindEmailBinding> implements View.OnClickListener{

    public BindEmailDialog(Activity context) {
        super(context, R.style.hyper_LoginDialog_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_bind_email;
    }

    @Override
    protected void initData() {
        // The close icon is hidden and outside touches are ignored. The dialog can be left only by
        // the back button, the head back view, or a successful bind.
        setCanceledOnTouchOutside(false);
        binding.headClose.setVisibility(View.GONE);

        setFocus(binding.editPassword);
        setFocus(binding.editConfirmPassword);
        setFocus(binding.editEmail);
    }

    @Override
    protected void initListener() {
        binding.editConfirmPasswordEye.setOnClickListener(this);
        binding.headBack.setOnClickListener(this);
        binding.editPasswordEye.setOnClickListener(this);
        binding.bindBtn.setOnClickListener(this);

        // Each eye icon is shown only while its field reports isShow.
        binding.editPassword.setOnEyeVisibleListener(new PasswordEditText.OnEyeVisibleListener() {
            @Override
            public void OnEyeVisible(boolean isShow) {
                binding.editPasswordEye.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

        binding.editConfirmPassword.setOnEyeVisibleListener(new PasswordEditText.OnEyeVisibleListener() {
            @Override
            public void OnEyeVisible(boolean isShow) {
                binding.editConfirmPasswordEye.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Per-field toggle state, starting false. The first click sets it true, shows the
     * able_password drawable and passes true to transformStatus.
     */
    private boolean passwordEyeClick;
    private boolean confirmPasswordEyeClick;
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.edit_password_eye) {
            passwordEyeClick = !passwordEyeClick;
            binding.editPasswordEye.setBackground(passwordEyeClick ? activity.getResources().getDrawable(R.drawable.able_password) : activity.getResources().getDrawable(R.drawable.disable_password));
            binding.editPassword.transformStatus(passwordEyeClick);
        } else if (viewId == R.id.bind_btn) {
            toBind();
        } else if (viewId == R.id.head_back) {
            // Opens the float menu with argument 2 before this dialog is dismissed.
            FloatMenuDialog floatMenuDialog = new FloatMenuDialog(activity, 2);
            floatMenuDialog.show();
            this.dismiss();
        } else if (viewId == R.id.edit_confirm_password_eye) {
            confirmPasswordEyeClick = !confirmPasswordEyeClick;
            binding.editConfirmPasswordEye.setBackground(confirmPasswordEyeClick ? activity.getResources().getDrawable(R.drawable.able_password) : activity.getResources().getDrawable(R.drawable.disable_password));
            binding.editConfirmPassword.transformStatus(confirmPasswordEyeClick);
        }
    }

    //绑定邮箱
    private void toBind() {
        // The checks run in order and stop at the first failure, so only one toast appears.
        String email = binding.editEmail.getText().toString();
        String password = binding.editPassword.getText().toString();
        String confirmPassword = binding.editConfirmPassword.getText().toString();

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
        // Lengths 6 to 25 are accepted. Example: 5 characters gives the too-short toast, 26 the
        // too-long one. Both length checks come before the equality check, so two bad lengths
        // report length, not a mismatch.
        if (password.length() < 6 || confirmPassword.length() < 6) {
            ToastUtils.toastShow(activity, R.string.hyper_new_pwd_not_smaller_six);
            return;
        }
        if (password.length() > 25 || confirmPassword.length() > 25) {
            ToastUtils.toastShow(activity, R.string.hyper_old_pwd_not_bigger_twenty_five);
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.toastShow(activity, R.string.hyper_forgetpwd_pwd_not_same);
            return;
        }

        binding.progressBar.setVisibility(View.VISIBLE);

        EmailPasswordLogin.getInstance().linkWithEmail(email, password, new ApiCallBack<String>() {
            @Override
            public void onFinished(int code, String msg) {
                binding.progressBar.setVisibility(View.GONE);
                // On success the dialog is dismissed and the personal center opens. On failure the
                // message from the callback is shown and the dialog stays open for another try.
                if (code == Constants.StatusCode.SUCCESS) {
                    ToastUtils.toastShow(activity, R.string.hyper_bind_success);
                    BindEmailDialog.this.dismiss();
                    HyAPI.getInstance().showPersonalCenter(activity,2);
                } else {
                    ToastUtils.toastShow(activity, msg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same exit as the head back view, but the float menu opens after dismissing.
        super.onBackPressed();
        this.dismiss();
        FloatMenuDialog floatMenuDialog = new FloatMenuDialog(activity, 2);
        floatMenuDialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
