/*
 * Declares three hooks for an implementer: two receive a base Context and one receives a changed
 * Configuration.
 */
package com.midatix.mobile.interfaces;

import android.content.Context;
import android.content.res.Configuration;

public interface HyAppListener {
    void onProxyAttachBaseContext(Context base);
    void onProxyCreate(Context base);
    void onProxyConfigurationChanged(Configuration cfg);
}
