/*
 * Asks the user to confirm exit. The sure button sends EXIT_SUCCESS through UiMessageUtils and
 * then closes the dialog. Cancel and an outside touch only close it.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.view.View;

import com.midatix.mobile.base.BaseDBDialog;
import com.midatix.mobile.base.HyCode;
import com.midatix.mobile.utils.UiMessageUtils;

import hyper.heat.databinding.HyperExitLayoutBinding;

import rotd.gp.R;

public class ExitDialog extends BaseDBDialog<HyperExitLayoutBinding> implements View.OnClickListener{

    public ExitDialog(Activity activity) {
        super(activity, R.style.hyper_LoginDialog_red);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_exit_layout;
    }

    @Override
    protected void initListener() {
        binding.hyperExitSure.setOnClickListener(this);
        binding.hyperExitCancel.setOnClickListener(this);
    }

    /**
     * No extra setup. Unlike the other dialogs here, it does not call
     * setCanceledOnTouchOutside(false).
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hyper_exit_sure) {
            // Only the sure button notifies listeners, and the message is sent before dismiss.
            UiMessageUtils.getInstance().send(HyCode.EXIT_SUCCESS);
            dismiss();
        } else if (view.getId() == R.id.hyper_exit_cancel) {
            dismiss();
        }
    }

    @Override
    public void onTouchOutside() {
        dismiss();
    }
}
