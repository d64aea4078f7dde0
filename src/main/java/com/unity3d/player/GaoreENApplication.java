/*
 * An application subclass whose onCreate logs an entry, lets DexBridge run its hook first, and
 * only then runs the parent onCreate. It reaches the parent through a static helper and a private
 * bridge method.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;

import com.midatix.mobile.HyApplication;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GaoreENApplication extends HyApplication{
    /**
     * Runs the parent onCreate on the given instance. It goes through super$onCreate because a
     * static method cannot call super directly.
     */
    public static void safedk_GaoreENApplication_onCreate_5aaf657d3eee2f1dbba77078b630080b(GaoreENApplication application) {
        application.super$onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/unity3d/player/GaoreENApplication;->onCreate()V");
        // Called before the parent starts up, so the hook sees the application before
        // HyApplication initializes.
        DexBridge.appClassOnCreateBefore(this);
        safedk_GaoreENApplication_onCreate_5aaf657d3eee2f1dbba77078b630080b(this);
    }

    /**
     * Private wrapper that exposes HyApplication.onCreate to the static helper. Without it the
     * parent startup would never run.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
