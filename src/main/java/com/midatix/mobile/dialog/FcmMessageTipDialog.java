/*
 * Shows the fields of a Firebase Cloud Messaging notification as text in a centered dialog whose
 * window is flagged full screen and which is not cancelled by touches outside it. The constructor
 * inflates the layout and stores the notification, and onCreate then finds the views, builds the
 * text and wires the button, whose only effect is to dismiss the dialog.
 */
package com.midatix.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import rotd.gp.R;

public class FcmMessageTipDialog  extends Dialog implements View.OnClickListener{
    private RemoteMessage.Notification notification;
    private Activity mContext;
    private Button mCopyBtn;
    private TextView mTvMsg;

    public FcmMessageTipDialog(Activity context, RemoteMessage.Notification notification) {
        super(context,R.style.login_success_tip_dialog_style);
        setCanceledOnTouchOutside(false);
        // The content view is set in the constructor, so the views already exist when onCreate
        // looks them up.
        setContentView(R.layout.hyper_fcm_message_tip);

        Window window = getWindow();
        if (window != null) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Point point = new Point();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.getWindowManager().getDefaultDisplay().getSize(point);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }
        mContext = context;
        this.notification = notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariable has to run first, because it assigns mCopyBtn, which initListener
        // dereferences.
        initVariable();
        initListener();
    }

    private void initListener() {
        mCopyBtn.setOnClickListener(this);
    }

    private void initVariable() {
        mTvMsg = findViewById(R.id.tv);
        mCopyBtn = findViewById(R.id.hyper_btn_copy);

        // String concatenation turns any field the notification lacks into the text null, so the
        // dialog shows, for example, tag : null instead of failing.
        String msg = "title : " + notification.getTitle() + "\n" +
                " message : " + notification.getBody() + "\n" +
                " tag : " + notification.getTag() + "\n" +
                " imageUrl : " + notification.getImageUrl() + "\n" +
                " icon : " + notification.getIcon() + "\n" +
                " clickAction : " + notification.getClickAction();

        mTvMsg.setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hyper_btn_copy) {
            dismiss();
        }
    }
}
