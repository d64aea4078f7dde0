// Stand-in for the AppLovin MAX SDK's terms and privacy policy flow settings.
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinTermsAndPrivacyPolicyFlowSettings {
    private boolean enabled;
    private Uri privacyPolicyUri;
    private Uri termsOfServiceUri;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPrivacyPolicyUri(Uri uri) {
        this.privacyPolicyUri = uri;
    }

    public Uri getPrivacyPolicyUri() {
        return privacyPolicyUri;
    }

    public void setTermsOfServiceUri(Uri uri) {
        this.termsOfServiceUri = uri;
    }

    public Uri getTermsOfServiceUri() {
        return termsOfServiceUri;
    }
}
