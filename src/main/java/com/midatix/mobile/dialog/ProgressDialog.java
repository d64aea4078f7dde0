package com.midatix.mobile.dialog;

import android.content.Context;

/**
 * The SDK's modal spinner with a message (kept as one instance by DialogHelper).
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
