// Stand-in for the AppLovin MAX SDK's consent service: for an existing user it shows the terms and privacy
// policy flow that the settings enable, as a plain dialog, and completes when the player closes it.
package com.applovin.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AppLovinCmpService {
    private final AppLovinSdk sdk;

    AppLovinCmpService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void showCmpForExistingUser(Activity activity, final OnCompletedListener listener) {
        AppLovinTermsAndPrivacyPolicyFlowSettings flow = sdk.getSettings().getTermsAndPrivacyPolicyFlowSettings();
        if (!flow.isEnabled()) {
            listener.onCompleted(new AppLovinCmpError("The terms and privacy policy flow is not enabled"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(flow.getTermsOfServiceUri() + "\n" + flow.getPrivacyPolicyUri())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onCompleted(null);
                    }
                })
                .show();
    }

    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }
}
