package com.f.s;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.midatix.mobile.base.HySDK;
import com.midatix.mobile.dialog.FcmMessageTipDialog;
import com.midatix.mobile.utils.HandlerUtil;
import com.midatix.mobile.utils.LogUtil;
import com.midatix.mobile.utils.SPUtil;

/**
 * Push messages (declared in the manifest as service com.f.s.SDKMessaging). The token is kept
 * under FCM_TOKEN, which the login requests send as device_token. A notification received while
 * the game is open is shown in FcmMessageTipDialog (HyCode.FCM_MESSAGE) over the SDK's activity.
 */
public class SDKMessaging extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        LogUtil.d("fcm token refreshed");
        SPUtil.share("FCM_TOKEN", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no notification to show.
        final RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            return;
        }
        // Messages arrive off the main thread; the dialog is built on it.
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = HySDK.getInstance().getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                new FcmMessageTipDialog(activity, notification).show();
            }
        });
    }
}
