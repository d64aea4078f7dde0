/*
 * Builds and shows a styled alert from the hyper_alert_dialog layout, with a title, content and
 * one or two buttons. An empty title, content or confirm text keeps the layout's default text.
 * Empty cancel text hides the cancel button together with its divider line. The button listeners
 * only forward clicks to the caller's listeners, so dismissing is left to those listeners.
 */
package com.midatix.mobile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.midatix.mobile.utils.ScreenUtils;

import rotd.gp.R;

public class SDKAlertDialog {

    /**
     * 自定义 dialog
     */
    public synchronized static AlertDialog showDialog(Context context,
                                                      String title, String content, final String btnCancleText, String sureText,
                                                      boolean canceledOnTouchOutside,
                                                      final DialogInterface.OnClickListener finalCancleListener,
                                                      final DialogInterface.OnClickListener finalSureListener) {
        final AlertDialog dialogFinal;
        dialogFinal = new AlertDialog.Builder(context).create();
        dialogFinal.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // With cancelable set to false, the back key cannot close the dialog, whatever value is
        // passed for canceledOnTouchOutside.
        dialogFinal.setCancelable(false);
        View root = View.inflate(context, R.layout.hyper_alert_dialog, null);
        TextView titleView = (TextView) root.findViewById(R.id.tv_alert_title);
        TextView contentView = (TextView) root
                .findViewById(R.id.tv_alert_content);
        Button cancleBtn = (Button) root.findViewById(R.id.btn_alert_cancel);
        Button sureBtn = (Button) root.findViewById(R.id.btn_alert_ok);
        View v_alert_line = root.findViewById(R.id.v_alert_line);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        // Hiding the divider line together with the cancel button leaves the confirm button on its
        // own.
        if (TextUtils.isEmpty(btnCancleText)) {
            cancleBtn.setVisibility(View.GONE);
            v_alert_line.setVisibility(View.GONE);
        } else {
            cancleBtn.setText(btnCancleText);
        }

        if (!TextUtils.isEmpty(sureText)) {
            sureBtn.setText(sureText);
        }

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the click only when cancel text was given, which matches the button
                // being visible.
                if (!TextUtils.isEmpty(btnCancleText)) {
                    finalCancleListener.onClick(dialogFinal,
                            DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports BUTTON_POSITIVE with the dialog, and the dialog stays open unless the
                // listener closes it.
                finalSureListener.onClick(dialogFinal,
                        DialogInterface.BUTTON_POSITIVE);
            }
        });

        dialogFinal.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Width and content are applied after show(), so they go to the window the AlertDialog
        // created when it was shown. The width is a fixed 290 dp converted to pixels, and the
        // height wraps the content.
        dialogFinal.show();
        dialogFinal.getWindow().setLayout(ScreenUtils.dip2px(context, 290.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogFinal.setContentView(root);

        return dialogFinal;
    }
}
