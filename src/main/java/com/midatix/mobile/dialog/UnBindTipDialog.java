/*
 * Confirmation dialog for unbinding the account from the provider given to the constructor. Only
 * the confirm button reports back: it dismisses the dialog and then sends UN_BIND_CONFIRM with the
 * providerId. Cancel, the back key and a touch outside just close the dialog and make no callback.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.view.View;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.callback.ApiCallBack;

import hyper.heat.databinding.HyperUnBindLayoutBinding;

import rotd.gp.R;

public class UnBindTipDialog extends BaseDBDialog<HyperUnBindLayoutBinding> implements View.OnClickListener {

    private ApiCallBack<String> apiCallBack;
    private String providerId;

    public UnBindTipDialog(Activity activity, ApiCallBack<String> apiCallBack, String providerId) {
        super(activity, R.style.hyper_LoginDialog_red);
        this.apiCallBack = apiCallBack;
        this.providerId = providerId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_un_bind_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        binding.hyperBtnConfirm.setOnClickListener(this);
        binding.hyperBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.hyper_btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.hyper_btn_confirm) {
            // The dialog is dismissed before the callback, so anything the callback opens appears
            // once this dialog is already closed.
            dismiss();
            apiCallBack.onFinished(Constants.StatusCode.UN_BIND_CONFIRM, providerId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onTouchOutside() {
        this.dismiss();
    }
}
