package com.midatix.mobile.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Plain chrome client; subclasses add progress and file-chooser handling.
 */
public class CustomWebChromeClient extends WebChromeClient {

    public CustomWebChromeClient() {
    }

    /**
     * File chooser of older WebViews (no public API). No file is picked by default.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
