/*
 * Runs the forgotten-password screen: the user asks for an emailed verification code, then sends
 * that code with a new password typed twice. Clicks go through onClick, which checks input with
 * checkEmail and checkPwd before calling LoginControl. Server replies come back through onResponse
 * or onFailure, keyed by request type. A 60-second countdown on the code button blocks repeat
 * requests; it starts before the request is sent and stops on dismiss, on detach, or when the
 * server rejects the code request. Leaving through the back key or the header back button reopens
 * the login dialog.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.bean.CommenHttpResult;
import com.midatix.mobile.callback.HttpCallBack;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.StringUtils;
import com.midatix.mobile.utils.ToastUtils;

import hyper.heat.databinding.HyperForgetpwdBinding;

import java.lang.ref.WeakReference;

import rotd.gp.R;

public class ForgetPwdDialog extends BaseDBDialog<HyperForgetpwdBinding> implements
        View.OnClickListener, HttpCallBack {

    /**
     * Counts down 60 seconds in 1-second ticks and writes the whole seconds left onto the code
     * button: 45300 ms remaining shows as 45 after integer division. When it ends, the button is
     * enabled again and its label restored. It reads the button through mWeakText, so initData
     * must have run before timer.start is called.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mWeakText.get().setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            mWeakText.get().setEnabled(true);
            mWeakText.get().setText(R.string.hyper_get_email_code);
        }
    };
    /**
     * Weak handle to the code button, set in initData and read only by the timer callbacks.
     */
    private WeakReference<TextView> mWeakText;

    public ForgetPwdDialog(Activity activity) {
        super(activity, R.style.hyper_LoginDialog_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_forgetpwd;
    }

    @Override
    protected void initData() {
        mWeakText = new WeakReference<>(binding.hyperGetEmailCode);
        setFocus(binding.editEmail);
        setFocus(binding.editEmailCode);
        setFocus(binding.editEmailPwd);
        setFocus(binding.editEmailPwdAgain);
    }

    @Override
    protected void initListener() {
        binding.hyperGetEmailCode.setOnClickListener(this);
        binding.hyperOk.setOnClickListener(this);

        binding.headBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email;
        // Reset path: the email is checked for emptiness and format here, then reSetPwd reads
        // every field again and checks email, code and both passwords before sending.
        if (v.getId() == R.id.hyper_ok) { //修改密码
            email = binding.editEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                ToastUtils.toastShow(activity, R.string.hyper_email_not_null);
                return;
            }
            if (!StringUtils.isEmailLegal(email)) {
                ToastUtils.toastShow(activity, R.string.hyper_email_format_error);
                return;
            }

            /**
             * 调用修改密码接口
             */
            reSetPwd();
        }
        // This is a separate if rather than else-if, but an id matches at most one of these
        // branches, so a single tap never runs two actions.
        if (v.getId() == R.id.head_back) {
            dismiss();
            // Goes back to login with a new LoginDialog built on the SDK's current activity rather
            // than on this dialog's activity.
            new LoginDialog(HySDK.getInstance().getActivity()).show();
        } else if (v.getId() == R.id.hyper_get_email_code) {
            email = binding.editEmail.getText().toString().trim();
            if (checkEmail(email)) {
                // The countdown starts and the button is disabled before the request goes out, so
                // a second tap is blocked while the request is pending. emailCodeResult undoes
                // both if the server rejects the request.
                timer.start();
                binding.hyperGetEmailCode.setEnabled(false);
                LoginControl.getInstance().getEmailCode(email, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back does the same as the header back: dismiss, which also stops the countdown, then
        // reopen login.
        dismiss();
        new LoginDialog(HySDK.getInstance().getActivity()).show();
    }

    @Override
    public void dismiss() {
        // Closing through dismiss stops the countdown first, so the timer does not keep ticking on
        // the button of a closed dialog.
        if (null != timer) {
            timer.cancel();
        }
        super.dismiss();
    }

    /**
     * 重置密码
     */
    private void reSetPwd() {
        // The email is trimmed, but the code and passwords are taken as typed, so leading or
        // trailing spaces count toward password length and toward the equality check.
        String email = binding.editEmail.getText().toString().trim();
        String code = binding.editEmailCode.getText().toString();
        String newPwd = binding.editEmailPwd.getText().toString();
        String confirmNewPwd = binding.editEmailPwdAgain.getText().toString();

        if (!checkEmail(email)) {
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_code_input_hint);
            return;
        }

        // Type 0 picks the new-password messages and type 1 the confirmation messages; the length
        // rules are the same for both.
        if (!checkPwd(newPwd, 0)) {
            return;
        }

        if (!checkPwd(confirmNewPwd, 1)) {
            return;
        }

        // This comparison runs only after both entries pass checkPwd, so the mismatch toast
        // appears only when each password is 6 to 25 characters long.
        if (!newPwd.equals(confirmNewPwd)) {
            ToastUtils.toastShow(activity, R.string.hyper_forgetpwd_pwd_not_same);
            return;
        }

        // Both password copies are sent. The reply arrives in onResponse or onFailure with type
        // FORGET_PASSWORD.
        LoginControl.getInstance().reSetPwd(email, code, newPwd, confirmNewPwd, this);
    }

    /**
     * Returns true only for a non-empty email that StringUtils.isEmailLegal accepts. Otherwise it
     * toasts the first rule that failed and returns false.
     */
    private boolean checkEmail(String email) {
        boolean isLegal = false;
        if (TextUtils.isEmpty(email)) {
            ToastUtils.toastShow(activity, R.string.hyper_email_not_null);
        } else if (!StringUtils.isEmailLegal(email.trim())) {
            ToastUtils.toastShow(activity, R.string.hyper_email_format_error);
        } else {
            isLegal = true;
        }
        return isLegal;
    }

    /**
     * Accepts lengths from 6 to 25 inclusive: 5 characters fails, 6 and 25 pass, 26 fails. Each
     * failure shows one toast and returns false.
     */
    private boolean checkPwd(String pwd, int type) {
        boolean isLegal = false;
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toastShow(activity, type == 0
                    ? R.string.hyper_password_null : R.string.hyper_forgetpwd_confirm_pwd_not_null);
        } else if (pwd.length() < 6) {
            ToastUtils.toastShow(activity, type == 0
                    ? R.string.hyper_new_pwd_not_smaller_six : R.string.hyper_forgetpwd_confirm_pwd_not_smaller_six);
        } else if (pwd.length() > 25) {
            ToastUtils.toastShow(activity, type == 0
                    ? R.string.hyper_old_pwd_not_bigger_twenty_five : R.string.hyper_confirm_pwd_not_bigger_twenty_five);
        } else {
            isLegal = true;
        }
        return isLegal;
    }

    @Override
    public void onDetachedFromWindow() {
        // Also cancelled when the window detaches, so onTick and onFinish do not write to a button
        // that is gone.
        if (null != timer) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onResponse(int type, Object response) {
        // 12: email code request, 14: password reset request
        if (type == Constants.EMAIL_CODE) {
            emailCodeResult((CommenHttpResult) response);
        } else if (type == Constants.FORGET_PASSWORD) {
            reSetPwdResult((CommenHttpResult) response);
        }
    }

    @Override
    public void onFailure(int type, String error) {
        // A failure becomes a null result. emailCodeResult does nothing with null; reSetPwdResult
        // shows a generic HTTP error toast.
        if (type == Constants.EMAIL_CODE) {
            emailCodeResult(null);
        } else if (type == Constants.FORGET_PASSWORD) {
            reSetPwdResult(null);
        }
    }

    private void emailCodeResult(CommenHttpResult result) {
        if (null != result) {
            LogUtil.i("codeResult : " + result.toString());

            try {
                // The server's message is toasted whatever ret is. An exception from the toast
                // call is only printed and does not stop the rest of the method.
                ToastUtils.toastShow(activity, result.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any ret other than 1 counts as a rejected code request: the countdown stops and the
            // button is restored so the user can ask again right away.
            if (result.getRet() != 1) {
                if (null != timer) {
                    timer.cancel();
                }
                binding.hyperGetEmailCode.setEnabled(true);
                binding.hyperGetEmailCode.setText(R.string.hyper_get_email_code);
            }

        }

    }

    private void reSetPwdResult(CommenHttpResult result) {
        if (null != result) {
            LogUtil.i("reSetPwdResult : " + result.toString());

            try {
                ToastUtils.toastShow(HySDK.getInstance().getActivity(), result.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only ret 1 closes the dialog; any other value leaves it open so the user can correct
            // the fields.
            if (result.getRet() == 1) {
                dismiss();
            }

        } else {
            ToastUtils.toastShow(HySDK.getInstance().getActivity(), R.string.hyper_http_error);
        }
    }
}
