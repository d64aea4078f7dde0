/*
 * Shows a short welcome tip after login with the token's username, using the anonymous-account
 * message when FirebaseUserManage.anonymousAndUnBind returns true. A daemon Timer runs once a
 * second from the start. On its third run it cancels itself and the dialog and, only for anonymous
 * unbound users, opens BindingEmailTipDialog on the main thread. The logout button stops the timer
 * and logs out 300 ms later. The back key is ignored, while an outside touch dismisses.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.bean.BaseInfo;
import com.midatix.mobile.control.LoginControl;
import com.midatix.mobile.oversea.FirebaseUserManage;
import com.midatix.mobile.utils.HandlerUtil;

import hyper.heat.databinding.HyperLoginSuccessTipBinding;

import java.util.Timer;
import java.util.TimerTask;

import rotd.gp.R;

public class LoginSuccessTipDialog extends BaseDBDialog<HyperLoginSuccessTipBinding> implements View.OnClickListener {

    /**
     * Created in initData and set to null by clearTimer.
     */
    private Timer timer;
    private boolean anonymousAndUnBind;

    public LoginSuccessTipDialog(Activity activity) {
        super(activity, R.style.login_success_tip_dialog_style);
        Window dialogWindow = getWindow();
        // All window setup is skipped when the dialog has no window.
        if (dialogWindow != null) {
            //全屏
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Point size = new Point();

            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialogWindow.getWindowManager().getDefaultDisplay().getSize(size);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_login_success_tip;
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        // The true argument makes the timer thread a daemon thread.
        timer = new Timer(true);
        String tokenUserName = BaseInfo.getInstance().getToken().getUsername();
        // Stored for showBindingEmailTipDialog, which runs later on the timer thread.
        anonymousAndUnBind = FirebaseUserManage.getInstance().anonymousAndUnBind();
        if (anonymousAndUnBind) {
            binding.tv.setText(activity.getString(R.string.hyper_anonymous_login_success_tip, tokenUserName));
        } else {
            binding.tv.setText(activity.getString(R.string.hyper_login_success_tip, tokenUserName));
        }
        schedule();
    }

    @Override
    protected void initListener() {
        binding.hyperBtnLogout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onTouchOutside() {
        dismiss();
    }

    private void schedule() {
        // Starts right away and repeats every 1000 ms. Runs see time at 3, 2, then 1, so the third
        // run, about 2 seconds in, clears the timer.
        timer.schedule(new TimerTask() {
            private int time = 3;

            @Override
            public void run() {
                if (time == 1) {
                    clearTimer();
                    showBindingEmailTipDialog();
                } else {
                    time--;
                }
            }
        }, 0, 1000);
    }

    private void showBindingEmailTipDialog() {
        if (anonymousAndUnBind) {//匿名未绑定显示绑定弹窗
            // Timer tasks run on the timer's own thread, so the new dialog is posted to the main
            // thread.
            HandlerUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    new BindingEmailTipDialog(activity, null).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {//switch account
        // Stopping the timer first means the binding tip cannot appear once logout has been
        // chosen.
        clearTimer();
        HandlerUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginControl.getInstance().logout();
            }
        }, 300);
    }

    public void clearTimer() {
        // The null check lets a second call skip the timer step; the dialog is cancelled on every
        // call.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.cancel();
    }
}
