/*
 * Prompt shown before a payment to an anonymous account without an email. After dismissing, it
 * reports the choice through the ApiCallBack. Cancel reports StatusCode.SUCCESS. Confirm reports
 * StatusCode.FAIL and then opens FloatMenuDialog with argument 2.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.view.View;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.callback.ApiCallBack;

import hyper.heat.databinding.HyperBindEmailTipLayoutBinding;

import rotd.gp.R;

public class BindingEmailTipDialog extends BaseDBDialog<HyperBindEmailTipLayoutBinding> implements View.OnClickListener{

    private ApiCallBack<String> apiCallBack;

    public BindingEmailTipDialog(Activity activity, ApiCallBack<String> apiCallBack) {
        super(activity, R.style.hyper_LoginDialog_red);
        this.apiCallBack = apiCallBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_bind_email_tip_layout;
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initListener() {
        binding.hyperBtnConfirm.setOnClickListener(this);
        binding.hyperBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The dialog is dismissed before the callback, so the callback can go straight on with the
        // payment.
        if (viewId == R.id.hyper_btn_cancel) {
            dismiss();
            if (apiCallBack != null) {
                apiCallBack.onFinished(Constants.StatusCode.SUCCESS, "");
            }
        } else if (viewId == R.id.hyper_btn_confirm) {
            dismiss();
            if (apiCallBack != null) {
                apiCallBack.onFinished(Constants.StatusCode.FAIL, "");
            }
            FloatMenuDialog floatMenuDialog= new FloatMenuDialog(activity, 2);
            floatMenuDialog.show();
        }
    }

    /**
     * An outside touch or the back button only dismisses the dialog and never calls apiCallBack,
     * so the caller gets no answer.
     */
    @Override
    public void onTouchOutside() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
