/*
 * Offers a choice between two payment routes, passes the choice to a MixedPayListener supplied by
 * the caller, then closes. If the listener is null, a tap only dismisses; an outside touch always
 * dismisses without a callback.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.view.View;

import com.midatix.mobile.base.BaseDBDialog;

import hyper.heat.databinding.HyperMixedPayBinding;

import rotd.gp.R;

public class MixedPayDialog extends BaseDBDialog<HyperMixedPayBinding> implements View.OnClickListener {

    /**
     * Set once in the constructor; it may be null.
     */
    private MixedPayListener mixedPayListener;

    public MixedPayDialog(Activity activity, MixedPayListener mixedPayListener) {
        super(activity, R.style.hyper_LoginDialog_red);
        this.mixedPayListener = mixedPayListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyper_mixed_pay;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        binding.hyperMixedGgPay.setOnClickListener(this);
        binding.hyperMixedOthersPay.setOnClickListener(this);
    }

    @Override
    public void onTouchOutside() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hyper_mixed_gg_pay) {
            if (mixedPayListener != null) {
                mixedPayListener.onGooglePay();
            }
            dismiss();
        }
        // A separate if, but an id matches at most one branch, so a tap runs at most one callback.
        if (v.getId() == R.id.hyper_mixed_others_pay) {
            if (mixedPayListener != null) {
                mixedPayListener.onOthersPay();
            }
            dismiss();
        }
    }

    /**
     * The matching method is called before the dialog closes.
     */
    public interface MixedPayListener {
        void onGooglePay();

        void onOthersPay();
    }
}
