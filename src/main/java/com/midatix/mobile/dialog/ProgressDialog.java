package com.midatix.mobile.dialog;

import android.content.Context;

import rotd.gp.R;

/**
 * The SDK's modal spinner with a message (kept as one instance by DialogHelper). DialogHelper's
 * tip style has a transparent window, so the spinner and message get the dialogs' own background.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setBackgroundDrawableResource(R.color.hyper_dialog_bg);
    }
}
