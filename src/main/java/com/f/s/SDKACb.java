package com.f.s;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.f.s.login.FaceBookLogin;
import com.f.s.login.GoogleLogin;
import com.f.s.pay.GooglePayV3;
import com.f.s.social.FacebookSocial;
import com.midatix.mobile.base.Constants;
import com.midatix.mobile.dialog.FeedBackDialog;
import com.midatix.mobile.floatView.FloatViewOntouch;
import com.midatix.mobile.plugininterface.ActivityCallback;
import com.midatix.mobile.utils.HandlerUtil;
import com.midatix.mobile.utils.SPUtil;

/**
 * Forwards activity lifecycle events to the float view, billing, login and sharing singletons.
 */
public class SDKACb implements ActivityCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FloatViewOntouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONFOREGROUND);
    }

    @Override
    public void onStart() {
        /* not implement */
    }

    @Override
    public void onResume(final Activity activity) {
        // Calls the hint again with 10017 on each resume, after onPause has used 10002.
        FloatViewOntouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONFOREGROUND);

        GooglePayV3.getInstance().onResume();
        // The dialog is posted to the main thread. It shows on every resume while the stored value
        // is 3 or more, because nothing here changes that value.
        int stars = SPUtil.getInt("GOOGLE_SCORE_STARS");
        if (stars >= 3) {
            HandlerUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    FeedBackDialog feedBackDialog = new FeedBackDialog(activity);
                    feedBackDialog.show();
                }
            });
        }
    }

    @Override
    public void onPause(Activity activity) {
        FloatViewOntouch.getInstance().isFloatHint(false, Constants.HANDLER_RUNONBACKGROUND);

    }

    @Override
    public void onStop() {
        /* not implement */
    }

    @Override
    public void onDestroy() {
        GooglePayV3.getInstance().onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        /* not implement */
    }

    @Override
    public void onBackPressed() {
        /* not implement */
    }

    @Override
    public void onNewIntent(Intent intent) {
        /* not implement */
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /* not implement */
    }

    @Override
    public void onRestart() {
        /* not implement */
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to all three handlers whatever the requestCode, so each one must
        // ignore codes it did not start.
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        FaceBookLogin.getInstance().onActivityResult(requestCode,resultCode,data);
        FacebookSocial.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /* not implement */
    }

    @Override
    public boolean isSupportMethod(String name) {
        // Reports every callback name as supported.
        return true;
    }
}
